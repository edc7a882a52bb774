/*
 * Tests the invite pages, their share popup, the invited-friends list with paging, and its search
 * by phone and date range. Invitations are made through the server's HTTP API by register and
 * call, not through the app. The server's state is then edited directly, changing reward money,
 * registration time, the worker flag and the real name, before the screen under test opens.
 * openInvite reaches the invite page through the Me tab, while the list tests build
 * MeInviteListActivity directly. search drives the search screen and hands its result back to the
 * list by hand, pausing and resuming the list around it as the platform would.
 */
package com.belmenix.yibao.mme;

import static com.belmenix.yibao.ListRows.pick;
import static com.belmenix.yibao.ListRows.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;

import com.alibaba.fastjson.JSONObject;
import com.belmenix.yibao.AppTestCase;
import com.belmenix.yibao.R;
import com.belmenix.yibao.mme.activity.MeInviteActivity;
import com.belmenix.yibao.mme.activity.MeInviteActivity2;
import com.belmenix.yibao.mme.activity.MeInviteListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

/** The invite pages with their shares, the invited friends and their search. */
public class InvitationsTest extends AppTestCase {

    @Test
    public void invitePagesShowTheRewardsAndShareTheLink() throws Exception {
        Activity main = startSignedIn("13800000031", "secret1");
        // With this flag at "1" the invite entry opens MeInviteActivity; the second user, left
        // unset, gets MeInviteActivity2.
        server.state().user("13800000031").isWorker = "1";
        register("13900000001", "13800000031");
        register("13900000002", "13800000031");
        // The two rewards add up to 5 + 10 = 15, which the page shows as "¥15.00".
        server.state().user("13800000031").invitations.get(0).put("money", "5");
        server.state().user("13800000031").invitations.get(1).put("money", "10");
        Activity invite = openInvite(main);
        assertTrue(invite instanceof MeInviteActivity);
        // Waits for both the total and the QR image, since they may arrive separately.
        waitFor(() -> text(invite, R.id.tvMoney).equals("¥15.00") && picture(invite.findViewById(R.id.ivQRcode)) != null);
        String link = server.state().data.getString("spreadUrl");
        // The QR code holds the server's "spreadUrl" followed directly by the user's own phone.
        assertEquals(link + "13800000031", decodeQr(picture(invite.findViewById(R.id.ivQRcode))));
        share(invite, R.id.ivShare, "微信好友");
        // The two share targets fail differently: one reports that its client isn't installed, the
        // other that the share failed.
        assertEquals("您还未安装微信客户端", toast());
        share(invite, R.id.ivShare, "QQ");
        assertEquals("分享失败", toast());

        while (shadowOf(main).getNextStartedActivity() != null) ; // what the first window started
        // A second user signs in through a new main window and has no invitations, so the total is
        // "¥0.00".
        Activity invite2 = openInvite(startSignedIn("13800000032", "secret1"));
        assertTrue(invite2 instanceof MeInviteActivity2);
        waitFor(() -> text(invite2, R.id.tvMoney).equals("¥0.00") && picture(invite2.findViewById(R.id.ivQRcode)) != null);
        assertEquals(link + "13800000032", decodeQr(picture(invite2.findViewById(R.id.ivQRcode))));
        share(invite2, R.id.tvShare, "微信朋友圈");
        assertEquals("您还未安装微信客户端", toast());
    }

    @Test
    public void shareWithoutALinkSaysSo() {
        Activity main = startSignedIn("13800000033", "secret1");
        server.state().user("13800000033").isWorker = "1";
        click(main, R.id.tvModule4);
        // Waiting for the masked phone, first three and last four digits, shows the tab has loaded
        // the user before the server goes down.
        waitFor(() -> text(meTab(main), R.id.tvPhone).equals("138****0033"));
        // With the server stopped, the invite page's request fails, so it never has the data a
        // share needs.
        server.stop();
        meTab(main).findViewById(R.id.llMeInvite).performClick();
        Activity invite = follow(main);
        waitFor(() -> "网络连接失败，请稍后重试".equals(toast()));
        share(invite, R.id.ivShare, "微信好友");
        assertEquals("获取分享数据错误", toast());
    }

    @Test
    public void invitedFriendsListLoadsMore() throws Exception {
        startSignedIn("13800000034", "secret1");
        // "%02d" gives the twelve phones 13900000001 to 13900000012.
        for (int i = 1; i <= 12; i++) register(String.format("139000000%02d", i), "13800000034");
        server.state().user("13900000001").realName = "张三";
        Activity invite = Robolectric.buildActivity(MeInviteActivity2.class).setup().get();
        click(invite, R.id.tvMore);
        Activity list = follow(invite);
        RecyclerView friends = list.findViewById(R.id.recyclerView);
        waitFor(() -> rows(friends).contains("没有更多数据了"));
        List<String> rows = rows(friends);
        // 12 friends plus the closing "no more data" row make 13 rows, which shows every page was
        // loaded.
        assertEquals(13, rows.size());
        // the day each registered, as the server holds it (today, unless midnight passed meanwhile)
        List<JSONObject> invited = server.state().user("13800000034").invitations;
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        // "add_time" is in seconds, so it is multiplied by 1000 for Date and formatted as a day in
        // the default time zone.
        assertTrue(rows.contains("13900000001 张三 " + day.format(new Date(invited.get(0).getLongValue("add_time") * 1000))));
        for (int i = 2; i <= 12; i++) {
            // Invitations are held in registration order, so friend i sits at index i - 1; friends
            // without a real name show the "未实名" placeholder.
            assertTrue(rows.contains(String.format("139000000%02d 未实名 ", i) + day.format(new Date(invited.get(i - 1).getLongValue("add_time") * 1000))));
        }
    }

    @Test
    public void noFriendsShowsNoData() {
        startSignedIn("13800000035", "secret1");
        Activity list = Robolectric.buildActivity(MeInviteListActivity.class).setup().get();
        waitFor(() -> "暂无数据".equals(text(list, R.id.ehv_hint_text)));
        // With no friends, the empty hint is shown and the list itself is gone.
        assertEquals(View.GONE, list.findViewById(R.id.recyclerView).getVisibility());
    }

    @Test
    public void searchShowsTheFriendsOfTheDatesAndPhone() throws Exception {
        startSignedIn("13800000036", "secret1");
        String[] days = {"2024-01-10", "2024-03-05", "2024-03-20"};
        for (int i = 1; i <= 3; i++) {
            register("1390000000" + i, "13800000036");
            server.state().user("13800000036").invitations.get(i - 1).put("add_time",
                    String.valueOf(LocalDate.parse(days[i - 1]).atTime(10, 0).atZone(ZoneId.systemDefault()).toEpochSecond()));
        }
        ActivityController<MeInviteListActivity> controller = Robolectric.buildActivity(MeInviteListActivity.class).setup();
        RecyclerView friends = controller.get().findViewById(R.id.recyclerView);
        waitFor(() -> rows(friends).contains("13900000001 未实名 2024-01-10"));

        // Only 13900000003 fits both the "0003" phone and March 2024; 13900000001 is in January
        // and 13900000002 has a different phone.
        search(controller, "0003", 2024, 3, 1, 2024, 3, 31);
        waitFor(() -> !rows(friends).contains("13900000001 未实名 2024-01-10"));
        assertEquals(List.of("13900000003 未实名 2024-03-20"),
                rows(friends).stream().filter(r -> r.startsWith("139")).collect(Collectors.toList()));
        search(controller, "", 2024, 3, 1, 2024, 3, 31);
        waitFor(() -> rows(friends).contains("13900000002 未实名 2024-03-05"));
        // With no phone given, both March friends show, the later date (03-20) first.
        assertEquals(List.of("13900000003 未实名 2024-03-20", "13900000002 未实名 2024-03-05"),
                rows(friends).stream().filter(r -> r.startsWith("139")).collect(Collectors.toList()));

        search(controller, "", 2023, 1, 1, 2023, 1, 31);
        // January 2023 holds no registrations, so the list falls back to the empty hint.
        waitFor(() -> "暂无数据".equals(text(controller.get(), R.id.ehv_hint_text)));
        assertEquals(View.GONE, friends.getVisibility());
    }

    /** The Me tab's invite entry, once the tab knows the user. */
    private Activity openInvite(Activity main) {
        click(main, R.id.tvModule4);
        waitFor(() -> text(meTab(main), R.id.tvPhone).contains("****"));
        meTab(main).findViewById(R.id.llMeInvite).performClick();
        return follow(main);
    }

    /**
     * Root view of the MeFragment among the main window's fragments; fails the test with an
     * AssertionError if there isn't one.
     */
    private static View meTab(Activity main) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) return f.getView();
        }
        throw new AssertionError("no me tab");
    }

    private void share(Activity invite, int shareButton, String target) {
        click(invite, shareButton);
        // The share button opens a popup window, and the target is picked by its label in that
        // popup's list.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pick(popup.findViewById(R.id.recyclerView), target);
        // Runs the work posted to the main thread, so the toast the share produces exists when the
        // caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the search from the list, fills it in, and comes back with its result. */
    private void search(ActivityController<MeInviteListActivity> controller, String phone,
                        int y1, int m1, int d1, int y2, int m2, int d2) {
        click(controller.get(), R.id.ivRight);
        Activity search = follow(controller.get());
        // Pausing before the result and resuming after it follows the platform's order, where
        // onActivityResult comes just before onResume.
        controller.pause();
        type(search, R.id.etPhone, phone);
        pickDate(search, R.id.tvStartTime, y1, m1, d1);
        pickDate(search, R.id.tvEndTime, y2, m2, d2);
        click(search, R.id.tvRight);
        // Confirming finishes the search screen at once, with no server round trip.
        assertTrue(search.isFinishing());
        // The search screen's own intent is passed so the shadow can match it to the
        // start-for-result and recover its request code.
        shadowOf(controller.get()).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        controller.resume();
    }

    private void pickDate(Activity search, int field, int year, int month, int day) {
        click(search, field);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) shadowOf(dialog).getView()).updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The field shows the chosen day as yyyy-MM-dd, for example "2024-03-01".
        assertEquals(String.format("%d-%02d-%02d", year, month, day), text(search, field));
    }

    /** Registers the phone through the server's endpoints, with inviter's phone as the invitation. */
    private void register(String phone, String inviter) throws Exception {
        // The code must be requested first so the server has one to check at registration; every
        // invitee gets the password "secret1".
        call("Register/sms.html?phone=" + phone);
        call("Register/doregister.html?phone=" + phone + "&code=" + server.state().smsCode(phone)
                + "&pass=secret1&invite=" + inviter);
    }

    private void call(String path) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:" + server.getPort() + "/index.php/Api/" + path).openStream()) {
            // A "status" of "9999" is taken as success for both calls; the stream is closed by
            // try-with-resources.
            assertEquals("9999", JSONObject.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getString("status"));
        }
    }
}
