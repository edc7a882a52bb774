/*
 * Drives the credit-card tab and its screens against a local test server, with each test signing
 * in a fixed phone number and then working through real screens. Cards and verification data are
 * put straight into the server's state, or added through its HTTP actions by the call helper, so
 * each test starts from a known set of cards. The screens are then driven by clicks, typing and
 * wheel picks, and the results are checked both on screen and in the server's record for the user
 * (user()). cardTab must run before cardList, because it opens the tab whose fragment cardList
 * looks for, and it first drains the main window's own pending starts.
 */
package com.belmenix.yibao.mhuakuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONObject;
import com.belmenix.yibao.AppTestCase;
import com.belmenix.yibao.ListRows;
import com.belmenix.yibao.R;
import com.belmenix.yibao.mhuakuan.activity.AddXinYongKaActivity;
import com.belmenix.yibao.mhuakuan.activity.PipeSelectActivity;
import com.belmenix.yibao.mhuakuan.activity.UpdateXinYongKaActivity;
import com.belmenix.yibao.mhuakuan.activity.XinYongKaInfoActivity;
import com.belmenix.yibao.mme.activity.ShenFenRenZhengActivity;
import com.belmenix.yibao.view.WheelView;

import apiserver.State;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** The card tab, adding, the detail, editing, deleting and the channel choice. */
public class CreditCardTest extends AppTestCase {

    /**
     * The signed-in user's number; user() looks up the server's record by it, so every test in
     * this class shares one account shape.
     */
    private static final String PHONE = "13800000007";

    /** The tab lists the user's cards; adding asks for verification first. */
    @Test
    public void cardTabListsTheCardsAndChecksVerificationBeforeAdding() {
        Activity main = startSignedIn(PHONE, "secret7");
        // Clears the verification first, so the first tap on add must be sent to the verification
        // screen instead of the add form.
        verify(false);
        addCard("中国银行", "6225880011112222", "5", "22");
        addCard("中国建设银行", "6225880033334444", "10", "28");
        // Two cards were added, so cardTab waits until two rows show; rows keep the order of
        // adding, which puts the second card at index 1.
        RecyclerView list = cardTab(main, 2);
        assertEquals("中国银行", text(row(list, 0), R.id.tvBankName));
        assertEquals("6225880033334444", text(row(list, 1), R.id.tvBanksNumber));
        // The list shows the bill and repayment days as the stored number followed by the day
        // suffix, e.g. "10" becomes "10号".
        assertEquals("10号", text(row(list, 1), R.id.tvText1));
        assertEquals("28号", text(row(list, 1), R.id.tvText2));

        click(main, R.id.tvAdd);
        // nextScreen consumes the started intent, so the second tap below is checked against a
        // fresh one.
        assertEquals(ShenFenRenZhengActivity.class.getName(), nextScreen(main).getComponent().getClassName());
        assertEquals("请完成认证", toast());

        verify(true);
        click(main, R.id.tvAdd);
        assertEquals(AddXinYongKaActivity.class.getName(), nextScreen(main).getComponent().getClassName());
    }

    /** The form with the holder from the verification; the new card then stands in the list. */
    @Test
    public void addedCardStandsInTheList() {
        Activity main = startSignedIn(PHONE, "secret7");
        verify(true);
        addCard("中国银行", "6225880011112222", "5", "22");
        cardTab(main, 1);
        click(main, R.id.tvAdd);
        // The form fills the holder's name and identity number from the verification set by
        // verify(true), once the server answers.
        AddXinYongKaActivity add = follow(main);
        waitFor(() -> text(add, R.id.tvRealName).equals("张三"));
        assertEquals("110101199001011234", text(add, R.id.tvIDCrad));

        type(add, R.id.etBanksNumber, "6225880055556666");
        type(add, R.id.etCVN2, "123");
        click(add, R.id.llTime);
        // Wheel indexes start at 0: month index 2 and year index 9 show "03/27", and the server
        // stores the same value reversed as year then month, "2703".
        pick(R.id.wheelView1, 2);
        pick(R.id.wheelView2, 9);
        dismissPopup();
        assertEquals("03/27", text(add, R.id.tvTime));
        click(add, R.id.llBankName);
        // The bank wheel opens only after its popup shows, so the pick waits for it rather than
        // taking the previous popup.
        waitFor(() -> latestPopup() != null && latestPopup().isShowing());
        pick(R.id.wheelView, 3);
        dismissPopup();
        click(add, R.id.llZhangDanRi);
        // Day wheels store the index plus one: index 7 becomes statement date "8" and index 24
        // becomes repayment date "25".
        pick(R.id.wheelView, 7);
        dismissPopup();
        click(add, R.id.llHuanKuanRi);
        pick(R.id.wheelView, 24);
        dismissPopup();
        type(add, R.id.etPhone, "13900000001");
        click(add, R.id.tvGetCode);
        waitFor(() -> "发送成功".equals(toast()));
        // The SMS code is read back from the server's own state, since the test has no phone to
        // receive it.
        type(add, R.id.etCode, server.state().smsCode("13900000001"));
        click(add, R.id.tvConfirm);
        waitFor(() -> "添加成功".equals(dialogMessage()));
        closeDialog();
        assertTrue(add.isFinishing());

        // The new card is second in the user's list because addCard put one card there first.
        JSONObject card = user().creditCards.get(1);
        assertEquals("中国建设银行", card.getString("bank_name"));
        assertEquals("2703", card.getString("expiry"));
        assertEquals("8", card.getString("statement_date"));
        assertEquals("25", card.getString("repayment_date"));
        assertEquals("张三", card.getString("name"));
        // Resuming the main screen makes the tab reload, which is how the third-party add shows up
        // in the list.
        comeBack(main);
        RecyclerView list = cardList(main);
        waitFor(() -> cards(list) == 2);
        assertEquals("6225880055556666", text(row(list, 1), R.id.tvBanksNumber));
        assertEquals("8号", text(row(list, 1), R.id.tvText1));
    }

    /** The add form: its scan button, its checks in the order the form makes them, and the server's refusal of a wrong code. */
    @Test
    public void addFormChecksEachFieldAndAWrongCodeIsRefused() {
        Activity main = startSignedIn(PHONE, "secret7");
        verify(true);
        cardTab(main, 0);
        click(main, R.id.tvAdd);
        AddXinYongKaActivity add = follow(main);
        // The scan button opens another screen, identified only by the IDENAME extra it passes.
        click(add, R.id.idebankcard_ib);
        assertEquals("银行卡识别", nextScreen(add).getStringExtra("IDENAME"));
        // Each step fills the field whose check passed in the step before and then expects the
        // next message. The first step fills nothing, and the second fills the card number and
        // then expects the CVN2 message, so the order here must match the form's own order of
        // checks.
        String[][] steps = {
                {"请输入信用卡号", null}, {"请输入信用卡背面后三位cvn2", "etBanksNumber"},
                {"请选择信用卡有效期", "etCVN2"}, {"请选择所属银行", "llTime"}, {"请输入账单日", "llBankName"},
                {"请输入还款日", "llZhangDanRi"}, {"请输入信用卡预留手机号", "llHuanKuanRi"}, {"请输入验证码", "etPhone"}};
        for (String[] step : steps) {
            if (step[1] != null) fill(add, step[1]);
            click(add, R.id.tvConfirm);
            assertEquals(step[0], toast());
        }
        // Seven digits fail the phone format check before any SMS is sent.
        type(add, R.id.etPhone, "1390000");
        click(add, R.id.tvGetCode);
        assertEquals("手机号格式不正确", toast());

        type(add, R.id.etPhone, "13900000001");
        // sendSms issues a real code, and wrongCode gives a different six-digit one, so the server
        // sees a mismatching code rather than no code at all.
        type(add, R.id.etCode, wrongCode(server.state().sendSms("13900000001")));
        click(add, R.id.tvConfirm);
        waitFor(() -> "验证码错误".equals(dialogMessage()));
        // A refused code must leave the server with no card at all.
        assertTrue(user().creditCards.isEmpty());
    }

    /** Tapping a card offers the server's channels for it; the choice opens the card's detail. */
    @Test
    public void channelChoiceOpensTheCardDetail() {
        Activity main = startSignedIn(PHONE, "secret7");
        verify(true);
        addCard("中国银行", "6225880011112222", "5", "22");
        addCard("中国建设银行", "6225880033334444", "10", "28");
        RecyclerView list = cardTab(main, 2);
        // Row 1 is the second card, whose id on the server is "2", as the detail intent below
        // shows.
        row(list, 1).performClick();
        PipeSelectActivity pipes = follow(main);
        waitFor(() -> "标准通道".equals(text(pipes, R.id.pipe1_name_tv))); // the layout's own text until the server's channels come
        assertEquals("落地通道", text(pipes, R.id.pipe3_name_tv));
        assertEquals("两次落地消费后还款", text(pipes, R.id.pipe4_decribe_tv));

        click(pipes, R.id.ll_pipe3);
        XinYongKaInfoActivity info = follow(pipes);
        // The chosen row passes the card id, and the third channel row carries type "4".
        assertEquals("2", info.getIntent().getStringExtra("id"));
        assertEquals("4", info.getIntent().getStringExtra("type"));
        waitFor(() -> text(info, R.id.tvBankName).equals("中国建设银行"));
    }

    /** With no answer from the server (it is down), the channel rows hold no channel: a tap opens nothing. */
    @Test
    public void channelRowsOpenNothingWithoutTheServersChannels() {
        // With the permission already granted, the main window starts no permission request that
        // could be taken for a channel screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE); // no request from the main window
        startSignedIn(PHONE, "secret7");
        // The server is stopped before the channel screen is built, so its request for channels
        // never gets an answer.
        server.stop();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PipeSelectActivity.class).putExtra("id", "1");
        Activity pipes = org.robolectric.Robolectric.buildActivity(PipeSelectActivity.class, intent).setup().get();
        // Every one of the four rows is tapped, and none may start a screen.
        for (int row : new int[]{R.id.ll_pipe1, R.id.ll_pipe2, R.id.ll_pipe3, R.id.ll_pipe4}) click(pipes, row);
        assertEquals(null, shadowOf(pipes).getNextStartedActivity());
    }

    /** The detail shows the card and its pending plan items; the new-plan button opens the plan screen. */
    @Test
    public void cardDetailShowsTheCardAndItsPendingPlans() throws Exception {
        startSignedIn(PHONE, "secret7");
        verify(true);
        addCard("中国银行", "6225880011112222", "5", "22");
        // A date three days ahead keeps the plan items pending; 1000 over num=2 gives two items of
        // 500.00 each, checked below.
        String plan = "userid=1&cardid=1&type=1&money=1000&num=2&date=" + java.time.LocalDate.now().plusDays(3);
        call("Repayment", "add", plan);
        call("Repayment", "dosubmit", "userid=1&cardid=1&type=1");
        // Type "1" is a channel with no SMS binding, so the certification block stays hidden.
        XinYongKaInfoActivity info = detail("1", "1");
        waitFor(() -> text(info, R.id.tvBankName).equals("中国银行"));
        assertEquals("张三", text(info, R.id.tvName));
        // The number is masked to its first four and last four digits: 6225880011112222 becomes
        // "6225 **** **** 2222".
        assertEquals("6225 **** **** 2222", text(info, R.id.tvBanksNumber));
        assertEquals("账单日 5号", text(info, R.id.tvText1));
        assertEquals("还款日 22号", text(info, R.id.tvText2));
        assertEquals("额度 1000.00元", text(info, R.id.tvText3));
        assertEquals(View.GONE, info.findViewById(R.id.card_certify_rl).getVisibility());

        assertEquals("已执行计划", ((android.support.design.widget.TabLayout) info.findViewById(R.id.tabLayout)).getTabAt(1).getText());
        RecyclerView plans = info.findViewById(R.id.recyclerView); // the first tab's, pending plans
        waitFor(() -> plans.getAdapter() != null && plans.getAdapter().getItemCount() == 2);
        assertEquals("¥500.00", text(row(plans, 0), R.id.tvTitle3));

        click(info, R.id.tvNew);
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals("com.belmenix.yibao.mhuakuan.activity.AddHuanKuanPlanActivity", next.getComponent().getClassName());
        // The new-plan screen receives the card's repayment day, "22", as it was set by addCard.
        assertEquals("22", next.getStringExtra("huankuan"));
    }

    /** The landing channel asks to bind the card by SMS first: a wrong code is refused, the right one binds it. */
    @Test
    public void landingChannelBindsTheCardBySmsFirst() {
        startSignedIn(PHONE, "secret7");
        verify(true);
        addCard("中国银行", "6225880011112222", "5", "22");
        // Type "4" needs the card bound first; a freshly added card has no bindings, so the
        // certification block shows.
        XinYongKaInfoActivity info = detail("1", "4");
        waitFor(() -> info.findViewById(R.id.card_certify_rl).getVisibility() == View.VISIBLE);
        // The reserved phone is masked to its first three and last four digits: 13900000001
        // becomes "139****0001".
        assertEquals("验证码将发送至 139****0001", text(info, R.id.user_phone_tv));
        click(info, R.id.tvNew);
        // A new plan is refused while the card is unbound.
        assertEquals("请先完成信用卡认证", toast());

        click(info, R.id.get_phonecode_tv);
        waitFor(() -> "发送成功".equals(toast()));
        String code = server.state().smsCode("13900000001");
        type(info, R.id.etphone_code, wrongCode(code));
        click(info, R.id.tvOk);
        // The wrong code is refused before the right one is tried, so the same block stays open
        // for the second attempt.
        waitFor(() -> "验证码错误".equals(dialogMessage()));
        type(info, R.id.etphone_code, code);
        click(info, R.id.tvOk);
        waitFor(() -> "认证成功".equals(toast()));
        assertEquals(View.GONE, info.findViewById(R.id.card_certify_rl).getVisibility());
        // Binding records the channel type in the card's bind array on the server.
        assertTrue(user().creditCards.get(0).getJSONArray("bind").contains("4"));
    }

    /** Editing from the detail's menu; the detail and the list then show the new values. */
    @Test
    public void editedCardShowsItsNewValues() {
        Activity main = startSignedIn(PHONE, "secret7");
        verify(true);
        addCard("中国银行", "6225880011112222", "5", "22");
        addCard("中国建设银行", "6225880033334444", "10", "28");
        cardTab(main, 2);
        XinYongKaInfoActivity info = detail("2", "1");
        waitFor(() -> text(info, R.id.tvText1).equals("账单日 10号"));
        // ivRight opens the detail's menu popup, and its update entry opens the edit screen for
        // this card.
        click(info, R.id.ivRight);
        latestPopup().getContentView().findViewById(R.id.tvUpdate).performClick();
        UpdateXinYongKaActivity update = follow(info);
        // The edit screen shows the number masked, in the same way as the detail.
        assertEquals("6225 **** **** 4444", text(update, R.id.tvBanksNumber));

        // The first confirm, with nothing changed, stops at the CVN2 check; the expiry check comes
        // next.
        click(update, R.id.tvConfirm);
        assertEquals("请输入信用卡背面后三位cvn2", toast());
        type(update, R.id.etCVN2, "456");
        click(update, R.id.tvConfirm);
        assertEquals("请选择信用卡有效期", toast());
        click(update, R.id.etTime);
        // Month index 11 and year index 12 are stored as "3012", year first.
        pick(R.id.wheelView1, 11);
        pick(R.id.wheelView2, 12);
        dismissPopup();
        click(update, R.id.llZhangDanRi);
        // Day wheels store the index plus one: index 2 becomes bill day 3, and index 19 becomes
        // repayment day 20.
        pick(R.id.wheelView, 2);
        dismissPopup();
        click(update, R.id.llHuanKuanRi);
        pick(R.id.wheelView, 19);
        dismissPopup();
        click(update, R.id.tvConfirm);
        waitFor(() -> "修改成功".equals(dialogMessage()));
        closeDialog();

        JSONObject card = user().creditCards.get(1);
        assertEquals("456", card.getString("cvn2"));
        assertEquals("3012", card.getString("expiry"));
        // Both the detail and the list reload on resume, so each is resumed in turn to see the
        // edit.
        comeBack(info);
        waitFor(() -> text(info, R.id.tvText1).equals("账单日 3号"));
        assertEquals("还款日 20号", text(info, R.id.tvText2));
        comeBack(main);
        RecyclerView list = cardList(main);
        waitFor(() -> text(row(list, 1), R.id.tvText1).equals("3号"));
        assertEquals("20号", text(row(list, 1), R.id.tvText2));
        // The first card keeps its "5号", so only the edited card has changed.
        assertEquals("5号", text(row(list, 0), R.id.tvText1));
    }

    /** Deleting a card from the list after the confirmation (unbound first); cancel keeps it. */
    @Test
    public void deletedCardLeavesTheList() {
        Activity main = startSignedIn(PHONE, "secret7");
        verify(true);
        addCard("中国银行", "6225880011112222", "5", "22");
        addCard("中国建设银行", "6225880033334444", "10", "28");
        RecyclerView list = cardTab(main, 2);

        // In the list row, tapping tvName opens the delete confirmation popup, not the detail.
        row(list, 0).findViewById(R.id.tvName).performClick();
        // The popup is shown through the main looper, so idling is needed before latestPopup can
        // find it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("确定要删除信用卡吗?", text(latestPopup().getContentView(), R.id.tvTtiel));
        latestPopup().getContentView().findViewById(R.id.tvCancel).performClick();
        // Cancel keeps both cards on the server.
        assertEquals(2, user().creditCards.size());

        row(list, 0).findViewById(R.id.tvName).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        latestPopup().getContentView().findViewById(R.id.tvOk).performClick();
        waitFor(() -> "删除成功".equals(toast()));
        waitFor(() -> cards(list) == 1);
        assertEquals("中国建设银行", text(row(list, 0), R.id.tvBankName));
        assertEquals(1, user().creditCards.size());
        // The card left on the server is the second one, id "2".
        assertEquals("2", user().creditCards.get(0).getString("id"));
    }

    // ---- helpers ----

    private static String wrongCode(String code) {
        // Gives a six-digit code that differs from the given one: "000000", or "111111" when the
        // code already is "000000".
        return code.equals("000000") ? "111111" : "000000";
    }

    /**
     * Reads the account again on each call, so the result reflects the server's current state.
     */
    private State.User user() {
        return server.state().user(PHONE);
    }

    /** The user's verification as the server holds it once done (real name and identity photos), or none. */
    private void verify(boolean done) {
        // The fields change under the server state's lock, so a reader holding the same lock sees
        // them set together. When done is false, the name and identity number become null and each
        // image entry becomes an empty string.
        State.User user = user();
        synchronized (server.state()) {
            user.realName = done ? "张三" : null;
            user.idCard = done ? "110101199001011234" : null;
            for (String key : new String[]{"idcard_positive", "idcard_opposite", "idcard_hold", "bank_positive"}) {
                user.image.put(key, done ? key + ".png" : "");
            }
        }
    }

    /** Adds a card for the user through the server's own actions (SMS code, then CreditCard/doadd). */
    private void addCard(String bank, String number, String bill, String pay) {
        // The SMS step must come first, because doadd checks the code it issued.
        call("Realname", "sms", "phone=13900000001");
        String code = server.state().smsCode("13900000001");
        // The expiry "2812" and CVN2 "321" are fixed, and only the bank, number and days vary
        // between calls.
        JSONObject answer = call("CreditCard", "doadd", "userid=" + user().id + "&bank_num=" + number + "&cvn2=321&date=2812"
                + "&bank_name=" + bank + "&bank_number=104&statement=" + bill + "&repayment=" + pay + "&phone=13900000001&code=" + code);
        // The helper only carries on when the server's status equals the value the screens' own
        // successful adds get.
        assertEquals("9999", answer.getString("status"));
    }

    /**
     * Calls one server action over HTTP and parses the JSON answer. Every pair in the query needs
     * an '=' (split keeps the rest of the value, '=' included). Only values are URL-encoded as
     * UTF-8, so Chinese bank names pass intact, while keys go as written.
     */
    private JSONObject call(String controller, String action, String query) {
        try {
            StringBuilder encoded = new StringBuilder();
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                encoded.append(encoded.length() == 0 ? "" : "&").append(kv[0]).append('=').append(URLEncoder.encode(kv[1], StandardCharsets.UTF_8));
            }
            URL url = new URL("http://127.0.0.1:" + server.getPort() + "/index.php/Api/" + controller + "/" + action + ".html?" + encoded);
            try (InputStream in = url.openStream()) {
                return JSONObject.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (java.io.IOException e) {
            // Network errors fail the test, so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    /** Opens tab 2 and waits until its list shows the given number of cards. */
    private RecyclerView cardTab(Activity main, int cards) {
        // Drains every pending started intent, so a later nextScreen sees only starts caused by
        // the test.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the main window's own start (the storage permission request) is not part of these jobs
        }
        // tvModule2 is the tab button that brings up the card fragment.
        click(main, R.id.tvModule2);
        RecyclerView list = cardList(main);
        // The expected count doubles as the wait for the server's answer, so zero is also awaited
        // and checked.
        waitFor(() -> cards(list) == cards);
        return list;
    }

    /** The list of the card tab (the home tab has a list too). */
    private RecyclerView cardList(Activity main) {
        // Fails if no HuanKuanFragment is attached, so cardTab must have opened the tab before
        // this is called.
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HuanKuanFragment) return fragment.getView().findViewById(R.id.recyclerView);
        }
        throw new AssertionError("no card tab");
    }

    /** The card rows the list shows. */
    private int cards(RecyclerView list) {
        // Counts only rows that have a bank-name view, so other row kinds in the list are not
        // counted.
        return ListRows.rows(list, R.id.tvBankName).size();
    }

    /** The screen comes to the front again, after the one above it closed. */
    private void comeBack(Activity activity) {
        // Pause before resume drives the same callbacks the screen gets when something above it
        // closes, including any reload in onResume.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
    }

    /** The card detail for a card and channel, as PipeSelectActivity opens it. */
    private XinYongKaInfoActivity detail(String cardId, String type) {
        // The detail is built directly with the two extras the channel screen passes, skipping the
        // channel choice.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XinYongKaInfoActivity.class);
        intent.putExtra("id", cardId).putExtra("type", type);
        return org.robolectric.Robolectric.buildActivity(XinYongKaInfoActivity.class, intent).setup().get();
    }

    private PopupWindow latestPopup() {
        // Robolectric records the last popup window shown in the app, whichever screen showed it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Turns the wheel of the latest popup to the given item (0 = the first). */
    private void pick(int wheelId, int index) {
        // The wheel is looked up in the latest popup, so the popup must already be showing.
        WheelView wheel = latestPopup().getContentView().findViewById(wheelId);
        ListRows.frame();
        // The wheel is scrolled by the height of its first item times the index; index 0 leaves it
        // at the first item.
        wheel.scrollTo(0, ((ViewGroup) wheel.getChildAt(0)).getChildAt(0).getHeight() * index);
    }

    private void dismissPopup() {
        // The popup's own confirm applies the current wheel value, and idling then runs the work
        // that click posts.
        latestPopup().getContentView().findViewById(R.id.tvConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets one field of the add form, as the steps of the form check name them. */
    private void fill(Activity add, String field) {
        // Each field gets a valid value, and popups keep whatever their wheels show first.
        switch (field) {
            case "etBanksNumber": type(add, R.id.etBanksNumber, "6225880055556666"); break;
            case "etCVN2": type(add, R.id.etCVN2, "123"); break;
            case "etPhone": type(add, R.id.etPhone, "13900000001"); break;
            case "llBankName":
                click(add, R.id.llBankName);
                waitFor(() -> latestPopup() != null && latestPopup().isShowing());
                dismissPopup();
                // The bill and repayment days start empty; the later steps fill them.
                break;
            default:
                // The view id comes from the field name itself, e.g. "llTime" resolves to
                // R.id.llTime, so a step's name must match an id in the layout.
                click(add, add.getResources().getIdentifier(field, "id", add.getPackageName()));
                dismissPopup();
        }
    }

    /** Closes the app's latest prompt with its button. */
    private void closeDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the button's click posts, such as the screen finishing, before the test checks
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen that activity starts next, once it has asked for it. */
    private Intent nextScreen(Activity activity) {
        // A one-element array lets the lambda keep the intent it found; the intent is consumed
        // from the shadow's queue.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
