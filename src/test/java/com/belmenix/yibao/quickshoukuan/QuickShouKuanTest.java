/*
 * Walks quick collection from the home tab's entry against the test server: the channel list, both
 * channel forms, the collection credit and debit card lists with add and unbind, payment, and an
 * order's detail. home signs in, sets the user's verified and paid fields directly in the server
 * state, then taps the home list's entry. pipe, form2, creditList and addOnScreen build on that,
 * each waiting until the screen's server data has arrived before acting. call creates cards and
 * orders through the server's HTTP API without the UI, so lists open with known contents, and user
 * reads the server's record for PHONE.
 */
package com.belmenix.yibao.quickshoukuan;

import static com.belmenix.yibao.ListRows.rows;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belmenix.yibao.AppTestCase;
import com.belmenix.yibao.ListRows;
import com.belmenix.yibao.R;
import com.belmenix.yibao.mme.activity.BuyShiYongQuanActivity;
import com.belmenix.yibao.quickshoukuan.activity.PayHtmlActvitiy;
import com.belmenix.yibao.quickshoukuan.activity.QuickShouKuan2Activity;
import com.belmenix.yibao.quickshoukuan.activity.QuickShouKuanActivity;
import com.belmenix.yibao.quickshoukuan.activity.ShouKuanAddBankActivity;
import com.belmenix.yibao.quickshoukuan.activity.ShouKuanAddCreditActivity;
import com.belmenix.yibao.quickshoukuan.activity.ShouKuanBankListActivity;
import com.belmenix.yibao.quickshoukuan.activity.ShouKuanCreditListActivity;
import com.belmenix.yibao.quickshoukuan.activity.ShouKuanDetailActivity;

import apiserver.State;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

/**
 * Quick collection from the home tab's entry, behind the usage right: the test marks
 * the user verified and paid on the server.
 */
public class QuickShouKuanTest extends AppTestCase {
    private static final String PHONE = "13800138000";

    /** The channels from the server; each opens its form. */
    @Test
    public void channels() {
        Activity pipe = pipe();
        // rows with an id reads that view's text in each row, in order; the first channel is the
        // one with points.
        assertEquals(asList("单笔500-20000元，费率0.60%+2元/笔", "单笔100-5000元，费率0.45%+1元/笔"),
                rows(list(pipe), R.id.pipe_decribe_tv));
        row(list(pipe), 0).findViewById(R.id.pay_now_tv).performClick();
        Activity form = follow(pipe);
        assertEquals(QuickShouKuanActivity.class, form.getClass());
        waitFor(() -> text(form, R.id.tvLimit).equals("单笔限额：500-20000元"));
        row(list(pipe), 1).findViewById(R.id.pay_now_tv).performClick();
        Activity form2 = follow(pipe);
        assertEquals(QuickShouKuan2Activity.class, form2.getClass());
        assertEquals("快捷收款(不带积分)", text(form2, R.id.title_text));
        waitFor(() -> text(form2, R.id.tvLimit).equals("单笔限额：100-5000元"));
        // a pull asks again, and its spinner stops once the answer is in
        pull(pipe.findViewById(R.id.waveSwipeRefreshLayout));
        waitFor(() -> !refreshing(pipe));
        assertEquals(2, rows(list(pipe), R.id.pipe_name_tv).size());
    }

    /** The entry opens the purchase of the usage right while it is unpaid. */
    @Test
    public void unpaidGate() {
        Activity main = home("0");
        Intent[] next = new Intent[1];
        // A one-slot array lets the lambda keep the intent it popped, since each
        // getNextStartedActivity call removes one.
        waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(BuyShiYongQuanActivity.class.getName(), next[0].getComponent().getClassName());
    }

    /** The second channel's form binds the typed cards with the SMS code, then the card list. */
    @Test
    public void form() {
        QuickShouKuan2Activity form = form2(pipe());
        assertEquals("110101199001011234", text(form, R.id.tvIDCrad));
        type(form, R.id.etMoney, "1000");
        // 1000 × 0.45% = 4.50, plus 1 yuan per transaction, gives 5.50.
        assertEquals("手续费：0.45%+1元/笔，本次5.50元", text(form, R.id.tvMyfee));
        fillCards(form);
        click(form, R.id.tvGetCode);
        // The server records the SMS code sent to the debit card's phone, so the test reads the
        // code from there.
        waitFor(() -> server.state().smsCode("13900000002") != null);
        type(form, R.id.etCode, server.state().smsCode("13900000002"));
        click(form, R.id.tvConfirm);
        ShouKuanCreditListActivity cards = follow(form);
        assertEquals("1000", cards.getIntent().getBundleExtra("shoukuanParam").getString("money"));
        shown(list(cards), R.id.tvBanksNumber, asList("6225880000000001"));
        // The debit card typed on the form is bound on the server, with the bank picked through
        // llBankName.
        JSONObject debit = user().debitCards.get(0);
        assertEquals(asList("中国工商银行", "6217000000000002", "13900000002"),
                asList(debit.getString("bank_name"), debit.getString("bank_num"), debit.getString("phone")));
    }

    /** The forms' checks: amount missing or over the channel's limit, empty card, wrong SMS code. */
    @Test
    public void formChecks() {
        Activity pipe = pipe();
        row(list(pipe), 0).findViewById(R.id.pay_now_tv).performClick();
        Activity form = follow(pipe);
        waitFor(() -> !text(form, R.id.tvRealName).isEmpty() && !text(form, R.id.tvLimit).isEmpty());
        // First the amount is left empty, then 20000.01 is typed, just above the channel's 20000
        // upper limit.
        click(form, R.id.tvConfirm);
        assertEquals("请输入收款金额", toast());
        type(form, R.id.etMoney, "20000.01");
        click(form, R.id.tvConfirm);
        assertEquals("收款金额需在500-20000元之间", toast());

        QuickShouKuan2Activity form2 = form2(pipe);
        type(form2, R.id.etMoney, "1000");
        click(form2, R.id.tvConfirm);
        assertEquals("请输入信用卡号", toast());
        fillCards(form2);
        type(form2, R.id.etCode, "123456");
        click(form2, R.id.tvConfirm);
        // A wrong SMS code must bind neither card and start no screen.
        waitFor(() -> "验证码错误".equals(dialogMessage()));
        assertTrue(user().payCreditCards.isEmpty() && user().debitCards.isEmpty());
        assertNull(shadowOf(form2).getNextStartedActivity());
    }

    /** The collection credit cards: list, add, delete; a card leads on to the debit cards. */
    @Test
    public void creditCards() throws Exception {
        Activity pipe = pipe();
        addCard("credit", "6225000000000001");
        addCard("credit", "6225000000000002");
        ShouKuanCreditListActivity cards = creditList(pipe, "600");
        RecyclerView list = list(cards);
        shown(list, R.id.tvBanksNumber, asList("6225000000000001", "6225000000000002"));
        // The card added through the screen is appended as the user's third credit card.
        addOnScreen(cards, ShouKuanAddCreditActivity.class, "6225000000000003");
        assertEquals("6225000000000003", user().payCreditCards.get(2).getString("bank_num"));
        unbindFirst(list);
        shown(list, R.id.tvBanksNumber, asList("6225000000000002", "6225000000000003"));
        assertEquals(2, user().payCreditCards.size());
        // After the unbind, row 1 holds the card ending 0003, and its server id travels on as
        // creditId.
        row(list, 1).performClick();
        ShouKuanBankListActivity debits = follow(cards);
        assertEquals(user().payCreditCards.get(1).getString("id"),
                debits.getIntent().getBundleExtra("shoukuanParam").getString("creditId"));
    }

    /**
     * A list whose last card goes: a pull after it went elsewhere ends on "no data", and unbinding
     * it here leaves no row behind to tap.
     */
    @Test
    public void emptiedCardLists() throws Exception {
        Activity pipe = pipe();
        addCard("credit", "6225000000000001");
        addCard("debit", "6217000000000001");
        addCard("debit", "6217000000000002");
        ShouKuanCreditListActivity cards = creditList(pipe, "600");
        shown(list(cards), R.id.tvBanksNumber, asList("6225000000000001"));
        row(list(cards), 0).performClick();
        ShouKuanBankListActivity debits = follow(cards);
        unbindFirst(list(debits));
        shown(list(debits), R.id.tvBanksNumber, asList("6217000000000002"));
        // The last debit card is deleted on the server, not on screen, so the screen only learns
        // of it through the pull.
        call("Account/del_debit.html?userid=" + user().id + "&id=" + user().debitCards.get(0).getString("id"));
        pull(debits.findViewById(R.id.waveSwipeRefreshLayout));
        waitFor(() -> "暂无数据".equals(text(debits, R.id.ehv_hint_text)));
        // Two more seconds of idling show the spinner was stopped, not left running beside the
        // empty view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(refreshing(debits));

        // Unbinding the only credit card on screen must leave the list with no row views after a
        // frame.
        unbindFirst(list(cards));
        ListRows.frame();
        assertEquals(0, list(cards).getChildCount());
    }

    /** The debit cards: list, add, delete; a card pays, and the order stays unpaid. */
    @Test
    public void debitCardsAndPay() throws Exception {
        Activity pipe = pipe();
        addCard("credit", "6225000000000001");
        addCard("debit", "6217000000000001");
        addCard("debit", "6217000000000002");
        ShouKuanCreditListActivity cards = creditList(pipe, "600");
        waitFor(() -> rows(list(cards), R.id.tvBanksNumber).size() == 1);
        row(list(cards), 0).performClick();
        ShouKuanBankListActivity debits = follow(cards);
        RecyclerView list = list(debits);
        shown(list, R.id.tvBanksNumber, asList("6217000000000001", "6217000000000002"));
        addOnScreen(debits, ShouKuanAddBankActivity.class, "6217000000000003");
        unbindFirst(list);
        shown(list, R.id.tvBanksNumber, asList("6217000000000002", "6217000000000003"));
        assertEquals(2, user().debitCards.size());
        row(list, 1).performClick();
        PayHtmlActvitiy page = follow(debits);
        assertTrue(page.getIntent().getStringExtra("HtmlInfo").contains("订单未支付"));
        JSONObject order = user().payOrders.get(0);
        // The fee is 600 × 0.60% = 3.60 plus 2, giving 5.60. The settle card is 0003, row 1 after
        // the unbind, and status "0" is unpaid.
        assertEquals(asList("600.00", "5.60", "6225000000000001", "6217000000000003", "0"),
                asList(order.getString("orderamount"), order.getString("fee_money"), order.getString("accountno"),
                        order.getString("settleaccountno"), order.getString("status")));
        // the collection stands in the transactions too
        assertEquals(asList("2", "600.00"), asList(user().orders.get(0).getString("type"), user().orders.get(0).getString("money")));
    }

    /** The records list opens an order's detail. */
    @Test
    public void detail() throws Exception {
        Activity pipe = pipe();
        addCard("credit", "6225000000000001");
        addCard("debit", "6217000000000001");
        // Credit and debit id 1 are taken to be the cards added just above.
        String apply = "pay/apply.html?userid=" + user().id + "&credit_id=1&debit_id=1&integralFlag=1&orderAmount=";
        call(apply + "600");
        call(apply + "800");
        click(pipe, R.id.tvRight);
        Activity records = follow(pipe);
        RecyclerView list = list(records);
        shown(list, R.id.tvText2, asList("未完成", "未完成"));
        // The row is found by its amount because the records' order is not asserted.
        int row = rows(list, R.id.tvText3).indexOf("¥800.00");
        row(list, row).performClick();
        ShouKuanDetailActivity detail = follow(records);
        waitFor(() -> text(detail, R.id.tvMoney).equals("800.00"));
        assertEquals(asList("0.60%+2元/笔", "未完成", "6225000000000001", "6217000000000001", "带积分", "订单未支付"),
                asList(text(detail, R.id.tvfee), text(detail, R.id.tvStatus), text(detail, R.id.tvBankNumber),
                        text(detail, R.id.tvBankNumberCX), text(detail, R.id.tvJifen), text(detail, R.id.tvChuLi)));
    }

    /** Signed in and verified, with the usage right as given; taps the home tab's 快捷收款 entry. */
    private Activity home(String isPay) {
        // the main window asks for storage first (for updates); granted here, it asks nothing and checks for an update
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity main = startSignedIn(PHONE, "abc123456");
        // the update offer it then makes is the latest popup until the screens' own popups
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        user().realName = "张三";
        user().idCard = "110101199001011234";
        // isPay "0" sends the entry to the usage-right purchase, while "1" opens the channel
        // screen.
        user().isPay = isPay;
        // Row 7 is the eighth row of the home list.
        row(list(main), 7).performClick();
        return main;
    }

    /** The channel screen, paid, once its two channels are shown. */
    private Activity pipe() {
        Activity pipe = follow(home("1"));
        waitFor(() -> rows(list(pipe), R.id.pipe_name_tv).equals(asList("快捷收款(带积分)", "快捷收款(不带积分)")));
        return pipe;
    }

    private QuickShouKuan2Activity form2(Activity pipe) {
        row(list(pipe), 1).findViewById(R.id.pay_now_tv).performClick();
        QuickShouKuan2Activity form = follow(pipe);
        // Waiting for the name and the limit makes sure both of the form's loads have answered
        // before anything is typed.
        waitFor(() -> text(form, R.id.tvRealName).equals("张三") && !text(form, R.id.tvLimit).isEmpty());
        return form;
    }

    private void fillCards(QuickShouKuan2Activity form) {
        type(form, R.id.etBanksNumber, "6225880000000001");
        type(form, R.id.etPhone_credit, "13900000001");
        type(form, R.id.etBanksNumberCX, "6217000000000002");
        type(form, R.id.etPhone, "13900000002");
        // The bank name comes from the llBankName tap; the wait ends when the expected bank is
        // shown.
        click(form, R.id.llBankName);
        waitFor(() -> text(form, R.id.tvBankName).equals("中国工商银行"));
    }

    /** The first channel's form with the amount, on to the collection credit cards. */
    private ShouKuanCreditListActivity creditList(Activity pipe, String money) {
        row(list(pipe), 0).findViewById(R.id.pay_now_tv).performClick();
        Activity form = follow(pipe);
        waitFor(() -> !text(form, R.id.tvRealName).isEmpty() && !text(form, R.id.tvLimit).isEmpty());
        type(form, R.id.etMoney, money);
        click(form, R.id.tvConfirm);
        return follow(form);
    }

    /** The list's add button, then the add screen's form. */
    private void addOnScreen(Activity cards, Class<?> screen, String number) {
        click(cards, R.id.ivRight);
        Activity add = follow(cards);
        assertEquals(screen, add.getClass());
        type(add, R.id.etBanksNumber, number);
        type(add, R.id.etPhone, "13900000003");
        click(add, R.id.llBankName);
        waitFor(() -> !text(add, R.id.tvBankName).isEmpty());
        click(add, R.id.tvConfirm);
        waitFor(() -> "添加成功".equals(dialogMessage()));
    }

    private void unbindFirst(RecyclerView list) {
        ShadowToast.reset(); // an earlier unbind's toast is no answer to this one
        row(list, 0).findViewById(R.id.unbind_card_tv).performClick();
        // The unbind button opens a confirmation popup, and its OK sends the request.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tvOk).performClick();
        waitFor(() -> "解绑成功！".equals(toast()));
    }

    private void addCard(String kind, String number) throws Exception {
        // The bank name is URL-encoded because it is not ASCII text in a query string.
        call("Account/add_" + kind + ".html?userid=" + user().id + "&bank_name="
                + URLEncoder.encode("招商银行", "UTF-8") + "&phone=13900000000&bank_num=" + number);
    }

    private void call(String path) throws Exception {
        // A plain GET straight to the local server; status "9999" is the success answer, as in the
        // sign-in check of XUtilTest.
        try (InputStream in = new URL("http://127.0.0.1:" + server.getPort() + "/index.php/Api/" + path).openStream()) {
            assertEquals("9999", JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getString("status"));
        }
    }

    private State.User user() {
        return server.state().user(PHONE);
    }

    private RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    private boolean refreshing(Activity screen) {
        return ((SwipeRefreshLayout) screen.findViewById(R.id.waveSwipeRefreshLayout)).isRefreshing();
    }

    /** The list shows these rows, and still does a while later (when a next page has come). */
    private void shown(RecyclerView list, int id, List<String> expected) {
        waitFor(() -> rows(list, id).equals(expected));
        // Three idle seconds let any further page load land, so a list that gains or repeats rows
        // fails the second check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(expected, rows(list, id));
    }
}
