/*
 * Drives a card's plan screens, starting from its detail, against the local test server:
 * repayment, landing and consumption plans, executed plans, the bond and refused refreshes.
 * cardDetail must run first, because it signs in, puts one card with id "1" straight into the
 * server state and sets the shared user field. The later checks read plans and drafts from that
 * user record. Most tests go add screen, then preview, then totals popup, then submit, and call
 * adds plan items through the server's own actions when a test needs them ready-made.
 */
package com.belmenix.yibao.mhuakuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belmenix.yibao.AppTestCase;
import com.belmenix.yibao.ListRows;
import com.belmenix.yibao.R;
import com.belmenix.yibao.mhuakuan.activity.HuanKuanPlanActivity;
import com.belmenix.yibao.mhuakuan.activity.HuanKuanPlanLuoDiActivity;
import com.belmenix.yibao.mhuakuan.activity.XiaoFeiPlanActivity;
import com.belmenix.yibao.mhuakuan.activity.XinYongKaInfoActivity;
import com.belmenix.yibao.mhuakuan.bean.date.GridViewData;
import com.belmenix.yibao.mhuakuan.bean.date.VDate;
import com.belmenix.yibao.mme.activity.ChongZhiActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.time.LocalDate;
import java.util.List;

import apiserver.State;

/** Repayment, landing and consumption plans of a card, from the card's detail screen. */
public class PlanTest extends AppTestCase {
    /**
     * One account for the class; it differs from the card test's so the two classes don't meet in
     * server state.
     */
    private static final String PHONE = "13800000008";
    /**
     * Set by cardDetail, so it is null until that has run in the test.
     */
    private State.User user;

    /** Amount, two periods and two days picked on the calendar; preview with its totals; submit; the plan tab lists it. */
    @Test
    public void repaymentPlan() {
        Activity detail = cardDetail("1");
        click(detail, R.id.tvNew);
        Activity add = follow(detail);
        type(add, R.id.etMoney, "1000");
        // ivJia raises the number of periods, giving the two the doc comment names.
        click(add, R.id.ivJia);
        LocalDate today = LocalDate.now(), tomorrow = today.plusDays(1);
        pickDays(add, today, tomorrow);
        // The date field joins the days in the same unpadded year-month-day form that day()
        // builds.
        assertEquals(day(today) + "," + day(tomorrow), text(add, R.id.tvDate));
        click(add, R.id.tvConfirm);
        Activity preview = follow(add);
        List<String> rows = rows(preview, R.id.tvText6);
        // Four rows for two days of two periods; 1000 over four rows is 250.00 each.
        assertEquals(4, rows.size());
        assertEquals("还款总额:\t¥250.00", rows.get(0));
        click(preview, R.id.tvConfirm);
        View totals = popup().getContentView();
        assertEquals("计划金额 ¥1000.00", labelled(totals, R.id.tvMoney2));
        assertEquals("手续费 ¥7.52", labelled(totals, R.id.tvMoney3));
        assertEquals("保证金 ¥251.88", labelled(totals, R.id.tvMoney4));
        // The total is the plan amount plus the fee: 1000.00 + 7.52 = 1007.52.
        assertEquals("合计 ¥1007.52", labelled(totals, R.id.tvMoney1));
        totals.findViewById(R.id.tvConfirm).performClick();
        waitFor(() -> "提交成功".equals(dialogMessage()));
        assertEquals(4, user.plans.size());
        // A freshly built detail loads its lists again, so it shows the four submitted items.
        assertEquals(4, rows(reopen(detail), R.id.tvTitle3).size());
    }

    /** The add screen's checks and the other two channels: Ysb (type 3) and the second landing channel (type 5). */
    @Test
    public void repaymentChecksAndChannels() throws Exception {
        Activity detail = cardDetail("3");
        click(detail, R.id.tvNew);
        Activity add = follow(detail);
        // With the amount given but no date, the first check met is the date.
        type(add, R.id.etMoney, "0");
        click(add, R.id.tvConfirm);
        assertEquals("请选择还款日期", toast());
        // With no days passed, the calendar is confirmed empty, and the dialog stays open, so it
        // is dismissed by hand.
        pickDays(add);
        assertEquals("至少选择一天", toast());
        ShadowDialog.getLatestDialog().dismiss();
        LocalDate today = LocalDate.now(), tomorrow = today.plusDays(1);
        pickDays(add, today, tomorrow);
        click(add, R.id.tvConfirm);
        // An amount of 0 passes the form's checks but is refused by the server, and no draft is
        // stored.
        waitFor(() -> "还款信息有误".equals(dialogMessage()));
        assertTrue(user.planDrafts.isEmpty());
        type(add, R.id.etMoney, "600");
        click(add, R.id.tvConfirm);
        Activity preview = follow(add);
        assertEquals("初次还款:\t¥150.00", rows(preview, R.id.tvText3).get(0));
        click(preview, R.id.tvConfirm);
        popup().getContentView().findViewById(R.id.tvConfirm).performClick();
        waitFor(() -> "提交成功".equals(dialogMessage()));
        assertEquals("3", user.plans.get(1).getString("type"));

        // The copied intent keeps card id "1" and changes only the channel; "5" is in the card's
        // bind array, so no binding is asked for.
        Intent second = new Intent(detail.getIntent()).putExtra("type", "5");
        Activity landing = Robolectric.buildActivity(XinYongKaInfoActivity.class, second).setup().get();
        waitFor(() -> text(landing, R.id.tvBankName).length() > 0);
        click(landing, R.id.tvNew);
        Activity add2 = follow(landing);
        type(add2, R.id.etMoney, "200");
        pickDays(add2, tomorrow);
        click(add2, R.id.tvConfirm);
        assertEquals("初次消费:\t¥100.78", rows(follow(add2), R.id.tvText3).get(0));
        // The server keeps drafts under the card id and type, here "1/5".
        assertEquals("200", user.planDrafts.get("1/5").getString("money"));
    }

    /** Landing plan over two days; preview with its totals; submit; the card's landing tab lists it. */
    @Test
    public void landingPlan() {
        Activity detail = cardDetail("4");
        click(detail, R.id.tvNew);
        Activity add = follow(detail);
        type(add, R.id.etMoney, "1000");
        click(add, R.id.tvConfirm);
        // Money alone is not enough; the start date is checked next.
        assertEquals("请选择开始日期", toast());
        LocalDate today = LocalDate.now();
        pickDate(add, R.id.ll_Start_Date, today);
        pickDate(add, R.id.ll_End_Date, today.plusDays(1));
        // Each picker's popup is opened and confirmed with its first value, which for the city
        // gives "北京市".
        for (int id : new int[]{R.id.ll_xiaofee_type, R.id.ll_pay_type, R.id.ll_time_pday, R.id.ll_num_ptime, R.id.ll_now_province, R.id.ll_now_city}) {
            click(add, id);
            waitFor(() -> popup().isShowing());
            popup().getContentView().findViewById(R.id.tvConfirm).performClick();
        }
        assertEquals("北京市", text(add, R.id.tv_now_city));
        click(add, R.id.tvConfirm);
        Activity preview = follow(add);
        List<String> rows = rows(preview, R.id.tvText1);
        assertEquals(2, rows.size());
        // Two days over 1000 gives 500.00 a day.
        assertEquals("还款金额:\t¥500.00", rows.get(0));
        click(preview, R.id.tvConfirm);
        assertEquals("合计 ¥1008.00", labelled(popup().getContentView(), R.id.tvMoney1));
        popup().getContentView().findViewById(R.id.tvConfirm).performClick();
        waitFor(() -> "提交成功".equals(dialogMessage()));
        assertEquals(2, user.plans.size());
        assertEquals(2, rows(reopen(detail), R.id.tvTitle3).size());
    }

    /** A consumption plan every day for three days, previewed and added. */
    @Test
    public void consumptionPlan() {
        Activity detail = cardDetail("1");
        // The consumption plan opens from the detail's "more" popup, not from tvNew.
        Activity add = more(detail, R.id.tvXiaoFei);
        LocalDate today = LocalDate.now();
        pickDate(add, R.id.llDate1, today);
        pickDate(add, R.id.llDate2, today.plusDays(2));
        click(add, R.id.llType1);
        // tvText3 in the type popup is the choice that, confirmed in the second popup, shows
        // "每1天".
        popup().getContentView().findViewById(R.id.tvText3).performClick();
        click(add, R.id.llType2);
        popup().getContentView().findViewById(R.id.tvConfirm).performClick();
        assertEquals("每1天", text(add, R.id.tvType2));
        type(add, R.id.etMoney, "100");
        click(add, R.id.tvConfirm);
        // A confirmation popup comes before the preview opens.
        popup().getContentView().findViewById(R.id.tvOk).performClick();
        Activity preview = follow(add);
        // One row per day from today to today+2, in the form LocalDate.toString gives.
        assertEquals(List.of(today.toString(), today.plusDays(1).toString(), today.plusDays(2).toString()), rows(preview, R.id.tvText1));
        click(preview, R.id.tvConfirm);
        waitFor(() -> "新增成功".equals(dialogMessage()));
        assertEquals(3, user.plans.size());
        // Each item keeps the full 100 in the server's two-decimal form.
        assertEquals("100.00", user.plans.get(2).getString("money"));
    }

    /** The executed plans of the card list what the server marked executed, and only that. */
    @Test
    public void executedPlans() throws Exception {
        Activity detail = cardDetail("1");
        // 300 over num=2 makes two items of 150.00, dated today.
        call("Repayment/add?userid=1&cardid=1&type=1&money=300&num=2&date=" + LocalDate.now());
        call("Repayment/dosubmit?userid=1&cardid=1&type=1");
        // Only the first item's status is changed, so exactly one row must show under executed
        // plans.
        user.plans.get(0).put("status", "9");
        Activity done = more(detail, R.id.tvYiZhiXing);
        assertEquals(List.of("¥150.00"), rows(done, R.id.tvTitle3));
    }

    /** The bond of the card's pending plan; paying it is refused (unpaid), and recharge follows. */
    @Test
    public void bond() throws Exception {
        Activity detail = cardDetail("1");
        // 400 over num=2, submitted, so the bond screen has a pending plan to sum.
        call("Repayment/add?userid=1&cardid=1&type=1&money=400&num=2&date=" + LocalDate.now());
        call("Repayment/dosubmit?userid=1&cardid=1&type=1");
        Activity pay = more(detail, R.id.tvBaoZheng);
        // The screen first shows its layout text, so the wait lasts until an amount with "¥"
        // arrives.
        waitFor(() -> text(pay, R.id.tvMoney3).startsWith("¥"));
        assertEquals("待还总额 ¥400.00", labelled(pay, R.id.tvMoney1));
        assertEquals("手续费 ¥3.00", labelled(pay, R.id.tvMoney2));
        assertEquals("保证金 ¥201.50", labelled(pay, R.id.tvMoney3));
        click(pay, R.id.tvConfirm);
        // The account has no balance, so paying the bond is refused with a prompt to recharge.
        waitFor(() -> "账户余额不足，请先充值".equals(dialogMessage()));
        click(pay, R.id.tvChongZhi);
        assertTrue(follow(pay) instanceof ChongZhiActivity);
    }

    // --- the consumption plan's repeat content after a change of type; the previews' refused refresh ---

    /** Weekdays picked, then the type changed to monthly: the form asks for the repeat content again. */
    @Test
    public void consumptionPlanAsksForTheContentAgainAfterTheTypeChanges() {
        Activity add = more(cardDetail("1"), R.id.tvXiaoFei);
        pickDate(add, R.id.llDate1, LocalDate.now());
        pickDate(add, R.id.llDate2, LocalDate.now().plusDays(30));
        type(add, R.id.etMoney, "100");
        click(add, R.id.llType1);
        // tvText2 picks the weekday type; checking the first row gives "周一".
        popup().getContentView().findViewById(R.id.tvText2).performClick();
        click(add, R.id.llType2);
        row(popup().getContentView().findViewById(R.id.recyclerView), 0).findViewById(R.id.checkBox).performClick();
        popup().getContentView().findViewById(R.id.tvConfirm).performClick();
        assertEquals("周一", text(add, R.id.tvType2));
        click(add, R.id.llType1);
        // Switching to tvText1 drops the weekday content, so confirm must ask for it again.
        popup().getContentView().findViewById(R.id.tvText1).performClick();
        click(add, R.id.tvConfirm);
        assertEquals("请选择重复内容", toast());
    }

    /** The card deleted meanwhile, the server refuses each preview's refresh: the pull ends and can be made again. */
    @Test
    public void previewsEndARefusedRefresh() throws Exception {
        cardDetail("1");
        String today = LocalDate.now().toString();
        call("Repayment/add?userid=1&cardid=1&type=1&money=300&num=1&date=" + today);
        // Plans of types 1 and 4 are added so both repayment previews have items to show.
        call("Repayment/add?userid=1&cardid=1&type=4&money=300&num=1&date=" + today);
        List<Activity> previews = List.of(preview(HuanKuanPlanActivity.class, "1"),
                preview(HuanKuanPlanLuoDiActivity.class, "4"), preview(XiaoFeiPlanActivity.class, "1"));
        // Deleting the card after the previews have loaded makes each refresh the server gets
        // fail.
        call("CreditCard/dodel?userid=1&cardid=1");
        for (Activity preview : previews) {
            SwipeRefreshLayout layout = preview.findViewById(R.id.waveSwipeRefreshLayout);
            pull(layout);
            // Each layout must stop refreshing and stay enabled, so a second pull could start.
            waitFor(() -> !layout.isRefreshing() && layout.isEnabled());
        }
    }

    private Activity preview(Class<? extends Activity> screen, String type) {
        // The extras are the ones the add screens pass on, with a fixed money of "100" and today's
        // date.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", "1").putExtra("type", type)
                .putExtra("date", LocalDate.now().toString()).putExtra("money", "100");
        Activity preview = Robolectric.buildActivity(screen, intent).setup().get();
        // The confirm button becoming visible marks the preview as loaded.
        waitFor(() -> preview.findViewById(R.id.tvConfirm).getVisibility() == View.VISIBLE);
        return preview;
    }

    // --- helpers: the card on the server, the screens' lists, the calendar and popups ---

    /** Signs in, gives the user a card on the server (the card area's job) and opens its detail for that channel. */
    private Activity cardDetail(String type) {
        // The granted permission keeps the main window from starting a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        startSignedIn(PHONE, "123456");
        // Waiting for the update popup here means it cannot turn up later as the "latest" popup
        // while a plan screen's popup is expected.
        waitFor(() -> popup() != null && popup().isShowing()); // the main window's update offer, before the plan screens' popups
        user = server.state().user(PHONE);
        JSONObject card = new JSONObject();
        card.put("id", "1");
        card.put("bank_name", "招商银行");
        card.put("bank_num", "6225880012345678");
        card.put("statement_date", "5");
        card.put("repayment_date", "28");
        card.put("name", "张三");
        card.put("phone", PHONE);
        // The card is already bound to channels "4" and "5", so the landing screens skip SMS
        // binding.
        card.put("bind", JSONArray.parseArray("[\"4\",\"5\"]"));
        // The card goes straight into server state, so it has no number masking and no SMS step to
        // pass.
        user.creditCards.add(card);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XinYongKaInfoActivity.class);
        intent.putExtra("id", "1").putExtra("type", type);
        Activity detail = Robolectric.buildActivity(XinYongKaInfoActivity.class, intent).setup().get();
        // The bank name appearing shows the detail has the card from the server.
        waitFor(() -> text(detail, R.id.tvBankName).length() > 0);
        return detail;
    }

    private Activity reopen(Activity detail) {
        // The same intent gives the same card and channel, and the new instance loads its lists
        // afresh.
        Activity again = Robolectric.buildActivity(XinYongKaInfoActivity.class, detail.getIntent()).setup().get();
        waitFor(() -> text(again, R.id.tvBankName).length() > 0);
        return again;
    }

    /** Opens the calendar of the add screen, ticks the days (next month after the arrow) and confirms. */
    private void pickDays(Activity add, LocalDate... days) {
        click(add, R.id.llDate);
        Dialog calendar = ShadowDialog.getLatestDialog();
        for (LocalDate day : days) {
            boolean found = false;
            // Each day is searched in the current month's grid, then the next month's.
            for (int include : new int[]{R.id.pop_date_include1, R.id.pop_date_include2}) {
                GridView grid = calendar.findViewById(include).findViewById(R.id.include_date_gridview);
                for (int i = 0; i < grid.getCount() && !found; i++) {
                    VDate v = ((GridViewData) grid.getItemAtPosition(i)).getvDate();
                    // Grid cells without a date give a null VDate, and those are skipped.
                    if (v != null && day(day).equals(v.getYear() + "-" + v.getMonth() + "-" + v.getDay())) {
                        // A day in the second grid needs the next-month arrow first, as a user
                        // would tap it.
                        if (include == R.id.pop_date_include2) calendar.findViewById(R.id.ivNext).performClick();
                        grid.performItemClick(null, i, i);
                        found = true;
                    }
                }
            }
            // A day in neither grid fails the test at once.
            if (!found) fail("no " + day);
        }
        calendar.findViewById(R.id.tvConfirm).performClick();
    }

    private static String day(LocalDate d) {
        // No zero padding, e.g. the fifth of March gives "-3-5", to match how the calendar cells
        // build their dates.
        return d.getYear() + "-" + d.getMonthValue() + "-" + d.getDayOfMonth();
    }

    /** Waits until the screen's list shows rows, and gives each row's text of that view. */
    private List<String> rows(Activity activity, int id) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Waits for at least one row, so a list that stays empty makes waitFor give up rather than
        // return nothing.
        waitFor(() -> !ListRows.rows(list, id).isEmpty());
        return ListRows.rows(list, id);
    }

    private PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The detail's "more" popup, one of its entries, and the screen that opens. */
    private Activity more(Activity detail, int entry) {
        click(detail, R.id.ivRight);
        popup().getContentView().findViewById(entry).performClick();
        return follow(detail);
    }

    /** Picks the day on the date picker that the field opens. */
    private void pickDate(Activity activity, int field, LocalDate day) {
        click(activity, field);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) shadowOf(dialog).getView()).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        // The positive button applies the date to the field.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** A request straight to the server, as setup. */
    private void call(String action) throws Exception {
        // Inserts ".html" before the first '?', e.g. "Repayment/add?userid=1" becomes
        // "Repayment/add.html?userid=1". Values are not encoded, so they must be URL-safe as
        // written.
        try (InputStream in = new URL("http://127.0.0.1:" + server.getPort() + "/index.php/Api/"
                + action.replaceFirst("\\?", ".html?")).openStream()) {
            // The answer is read in full only so the request completes; its content is not
            // checked.
            in.readAllBytes();
        }
    }
}
