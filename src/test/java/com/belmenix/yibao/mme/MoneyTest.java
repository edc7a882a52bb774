/*
 * Drives the Me tab's money screens against the local test server: the bill list with paging,
 * filtering and detail, withdrawal and its amount checks, binding the withdrawal card, and
 * recharge. Each test starts from meTab and then changes the server's user record, either directly
 * (balance, verification, images) or through request, which calls the server's HTTP API the way
 * another device would. Screens that are already showing data see such changes only after they
 * fetch again, so tests call back to resume them. The filter helper drives the search screen and
 * hands its result to the bill list by hand.
 */
package com.belmenix.yibao.mme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.belmenix.yibao.ListRows;
import com.belmenix.yibao.R;
import com.belmenix.yibao.mme.activity.AddBankActivity;
import com.belmenix.yibao.mme.activity.BangDingBankActivity;
import com.belmenix.yibao.mme.activity.ChongZhiActivity;
import com.belmenix.yibao.mme.activity.MeZhangDanActivity;
import com.belmenix.yibao.mme.activity.MeZhangDanInfoActvitiy;
import com.belmenix.yibao.mme.activity.MeZhangDanSearchActivity;
import com.belmenix.yibao.mme.activity.TiXianActivity;
import com.belmenix.yibao.utils.DateUtils;
import com.belmenix.yibao.view.WheelView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;

/** Bills, withdrawal, the withdrawal card and recharge. */
public class MoneyTest extends MeTestCase {

    /** Real-name verified with the identity images, and (by code, as tests alone may) paid. */
    private void verified(boolean paid) {
        // Writes straight into the server's user record, with no request from the app; a screen
        // already open shows it only after its next fetch.
        user().realName = "张三";
        user().idCard = "110101199001011234";
        // Fills all four identity image keys, each with a name built from the key, e.g.
        // idcard_hold becomes idcard_hold.jpg.
        for (String image : new String[]{"idcard_positive", "idcard_opposite", "idcard_hold", "bank_positive"}) {
            user().image.put(image, image + ".jpg");
        }
        // isPay is a string flag; "1" is written only when paid is true, otherwise the record
        // keeps whatever value it already had.
        if (paid) user().isPay = "1";
    }

    /** Sends a request to the server as another device of the user would. */
    private void request(String action, String... params) throws Exception {
        // params must alternate name and value; an odd count makes params[i + 1] throw. Only
        // values are URL-encoded. Example: request("Cash/apply", "money", "3") sends userid, the
        // user's id, then &money=3.
        StringBuilder query = new StringBuilder("userid=" + user().id);
        for (int i = 0; i < params.length; i += 2) {
            query.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], StandardCharsets.UTF_8));
        }
        // Opening and closing the stream sends the GET and lets the server act on it; the response
        // body is never read.
        new URL("http://127.0.0.1:" + server.getPort() + "/index.php/Api/" + action + ".html?" + query).openStream().close();
    }

    private void bindCard() throws Exception {
        // Binds the card through the API so tests skip the add-card form; the card's last four
        // digits, 1234, later appear in the bill detail.
        request("Cash/add_bank", "realname", "张三", "bank_name", "招商银行", "bank_num", "6225880000001234", "phone", PHONE);
    }

    /** Picks the filter screen's type (index in its list, 0 = 全部), optionally the day of the last bill (today) as both dates, and returns. */
    private void filter(MeZhangDanActivity bills, int type, boolean today) {
        // open clicks the filter icon and returns the search screen it started.
        MeZhangDanSearchActivity search = open(bills, R.id.ivRight);
        click(search, R.id.llType);
        // The type picker opens in a popup window, and the latest popup the application shadow
        // recorded is that one.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        WheelView wheel = popup.getContentView().findViewById(R.id.wheelView);
        // The scroll offset below comes from the wheel's measured height, so the wheel must be
        // laid out before it is read.
        ListRows.frame();
        // Counts a third of the wheel's height as one item. Integer division comes first: with a
        // height of 300, type 2 scrolls 300 / 3 * 2 = 200 px.
        wheel.scrollTo(0, wheel.getMeasuredHeight() / 3 * type);
        popup.getContentView().findViewById(R.id.tvConfirm).performClick();
        // When today is false the loop body never runs and both date fields stay unset.
        for (int id : today ? new int[]{R.id.tvStartTime, R.id.tvEndTime} : new int[0]) {
            click(search, id);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            LocalDate day = Instant.ofEpochSecond(user().bills.get(user().bills.size() - 1).getLongValue("time"))
                    .atZone(ZoneId.systemDefault()).toLocalDate(); // not the clock's today, should midnight have passed
            ((DatePicker) shadowOf(dialog).getView()).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // Confirming must finish the search screen. Its result is not delivered here on its own,
        // so receiveResult passes it to the bill list and back resumes that list.
        click(search, R.id.tvRight);
        assertTrue(search.isFinishing());
        shadowOf(bills).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        back(bills);
    }

    @Test
    public void billsListLoadMoreFilterAndDetail() throws Exception {
        Activity main = meTab();
        user().money = new BigDecimal("100");
        bindCard();
        // Eleven withdrawals of 1 to 11 yuan against a balance of 100, each adding a bill in the
        // order made.
        for (int money = 1; money <= 11; money++) request("Cash/apply", "money", String.valueOf(money));
        // all made in one second (the list shows the newest first, then in the order made), the first 40 days before
        String time = user().bills.get(1).getString("time");
        for (JSONObject bill : user().bills) bill.put("time", time);
        // Moves the 1-yuan bill back 40 × 86400 seconds, so it lists last and falls outside a
        // today-only filter.
        user().bills.get(0).put("time", String.valueOf(Long.parseLong(time) - 40 * 86400)); // 40 days ago
        MeZhangDanActivity bills = open(main, R.id.llZhangDan);
        waitFor(() -> rows(bills, R.id.tvText3).size() == 11); // page 1, then the next page as the list's end shows
        assertEquals("提现", rows(bills, R.id.tvText1).get(0));
        // With the other times equal, row 0 is the 2-yuan bill and row 10 is the 40-day-old 1-yuan
        // bill.
        assertEquals("-2.00", rows(bills, R.id.tvText3).get(0));
        assertEquals("-1.00", rows(bills, R.id.tvText3).get(10));

        // Type index 2 with the last bill's day as both bounds drops the older 1-yuan bill,
        // leaving 10 rows from -2.00 to -11.00.
        filter(bills, 2, true);
        waitFor(() -> rows(bills, R.id.tvText3).size() == 10);
        assertEquals("-2.00", rows(bills, R.id.tvText3).get(0));
        assertEquals("-11.00", rows(bills, R.id.tvText3).get(9));

        row(bills.findViewById(R.id.recyclerView), 0).performClick();
        MeZhangDanInfoActvitiy info = follow(bills);
        waitFor(() -> text(info, R.id.tvText2).equals("-2.00")); // a withdrawal goes out, as the list shows it
        assertEquals("提现", text(info, R.id.tvText1));
        // The detail shows the figures after this bill: 100 - 1 - 2 = 97 left and 1 + 2 = 3
        // frozen.
        assertEquals("账户余额 ¥97.00", labelled(info, R.id.tvText3));
        assertEquals("冻结金额 ¥3.00", labelled(info, R.id.tvText4));
        // The expected time is formatted by the app's DateUtils from the same epoch-second value,
        // so the check follows the device's zone.
        assertEquals("时间 " + DateUtils.getCompleteTime(Long.parseLong(time)), labelled(info, R.id.tvText5));
        // 招商银行 and the tail 1234 both come from the card bound by bindCard.
        assertEquals("说明 提现至招商银行(尾号1234)，处理中", labelled(info, R.id.tvText6));
    }

    @Test
    public void billFilterMatchingNothingShowsNoData() throws Exception {
        Activity main = meTab();
        bindCard();
        // The 20-yuan withdrawal fits within the 88.5 balance that meTab set.
        request("Cash/apply", "money", "20");
        MeZhangDanActivity bills = open(main, R.id.llZhangDan);
        waitFor(() -> rows(bills, R.id.tvText3).size() == 1);
        // Type index 1 with no dates matches none of the bills here, so the empty view with its
        // 暂无数据 hint takes the list's place.
        filter(bills, 1, false);
        waitFor(() -> bills.findViewById(R.id.ehv).getVisibility() == View.VISIBLE
                && text(bills, R.id.ehv_hint_text).equals("暂无数据"));
        assertEquals(View.GONE, bills.findViewById(R.id.recyclerView).getVisibility());
    }

    @Test
    public void withdrawalLowersTheBalanceAndShowsInRecordsAndBills() throws Exception {
        Activity main = meTab();
        verified(true);
        user().money = new BigDecimal("100");
        bindCard();
        // The card was bound after the tab loaded, so the tab must refetch before its card label
        // can read 已绑定.
        back(main);
        waitFor(() -> text(main, R.id.tvBangDingBank).equals("已绑定"));
        TiXianActivity cash = open(main, R.id.llTiXian);
        waitFor(() -> text(cash, R.id.tvcrash).equals("100.00"));
        waitFor(() -> text(cash, R.id.tvBalance).equals("100.00")); // its own answer (Account/index)
        assertEquals("招商银行", text(cash, R.id.tvBankName));
        assertEquals("6225880000001234", text(cash, R.id.tvBanksNumber));
        type(cash, R.id.etMoney, "30");
        click(cash, R.id.tvConfirm);
        waitFor(() -> "已提交提现申请".equals(dialogMessage()));
        // The server deducts at once: 100 - 30 = 70. compareTo ignores scale, whereas equals would
        // tell 70 and 70.00 apart.
        assertEquals(0, new BigDecimal("70").compareTo(user().money));

        // tvRight on the withdrawal screen opens its withdrawal records.
        Activity records = open(cash, R.id.tvRight);
        waitFor(() -> rows(records, R.id.tvText3).size() == 1);
        assertEquals("处理中", rows(records, R.id.tvText2).get(0));
        assertEquals("¥30.00", rows(records, R.id.tvText3).get(0));

        // Resuming the tab refetches it: 70 remains as balance and 30 shows as frozen.
        back(main);
        waitFor(() -> text(main, R.id.tvBalance).equals("¥70.00"));
        assertEquals("¥30.00", text(main, R.id.tvDongJie));
        assertEquals("已绑定", text(main, R.id.tvBangDingBank));
        Activity bills = open(main, R.id.llZhangDan);
        waitFor(() -> rows(bills, R.id.tvText3).size() == 1);
        assertEquals("-30.00", rows(bills, R.id.tvText3).get(0));
    }

    @Test
    public void withdrawalAmountChecksAndTheServersRefusal() throws Exception {
        Activity main = meTab();
        verified(true);
        user().money = new BigDecimal("100");
        bindCard();
        back(main);
        waitFor(() -> text(main, R.id.tvBangDingBank).equals("已绑定"));
        TiXianActivity cash = open(main, R.id.llTiXian);
        waitFor(() -> text(cash, R.id.tvcrash).equals("100.00"));
        // The screen checks the amount in this order: empty, below the 10 minimum, not a number,
        // above the shown 100. None of these reaches the server, as the empty withdrawals list at
        // the end confirms.
        click(cash, R.id.tvConfirm);
        assertEquals("请输入提现金额", toast());
        type(cash, R.id.etMoney, "5");
        click(cash, R.id.tvConfirm);
        assertEquals("提现最低10元", toast());
        type(cash, R.id.etMoney, ".");
        click(cash, R.id.tvConfirm);
        assertEquals("请输入正确的提现金额", toast());
        type(cash, R.id.etMoney, "150");
        click(cash, R.id.tvConfirm);
        assertEquals("提现金额大于可提金额", toast());
        user().money = new BigDecimal("40"); // spent meanwhile: the server refuses what the screen still allows
        type(cash, R.id.etMoney, "50");
        click(cash, R.id.tvConfirm);
        // The server's refusal comes as a dialog rather than a toast, and neither the balance nor
        // the withdrawals change.
        waitFor(() -> "提现金额大于可提金额".equals(dialogMessage()));
        assertEquals(new BigDecimal("40"), user().money);
        assertTrue(user().withdrawals.isEmpty());
    }

    /** The withdrawal screen opened as the server goes out of reach: with no amount known to withdraw, the amount is refused. */
    @Test
    public void withdrawalWithoutItsAnswersRefusesTheAmount() throws Exception {
        Activity main = meTab();
        verified(true);
        bindCard();
        back(main);
        waitFor(() -> text(main, R.id.tvBangDingBank).equals("已绑定"));
        click(main, R.id.llTiXian);
        // Waits until the withdrawal screen has been started but not yet created, then stops the
        // server, so the requests the screen sends on creation fail.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        server.stop();
        TiXianActivity cash = follow(main);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // its account answer failed
        type(cash, R.id.etMoney, "20");
        click(cash, R.id.tvConfirm);
        // Even 20, which passes the 10 minimum, is refused as more than the available amount.
        assertEquals("提现金额大于可提金额", toast());
    }

    @Test
    public void withoutACardTheWithdrawalLeadsToBindingOne() throws Exception {
        Activity main = meTab();
        verified(true);
        // With no bound card, the withdrawal entry opens the card binding screen instead.
        BangDingBankActivity bank = open(main, R.id.llTiXian);
        waitFor(() -> "请绑定储蓄卡".equals(toast()));
        assertEquals(View.VISIBLE, bank.findViewById(R.id.ivAddBank).getVisibility());
        AddBankActivity add = open(bank, R.id.ivAddBank);
        // The first empty field is named: holder name first, then the reserved phone once name,
        // bank and number are filled.
        click(add, R.id.tvConfirm);
        assertEquals("请输入持卡人姓名", toast());
        type(add, R.id.etRealName, "张三");
        type(add, R.id.etBankName, "招商银行");
        type(add, R.id.etBankNum, "6225880000001234");
        click(add, R.id.tvConfirm);
        assertEquals("请输入银行预留手机号", toast());
        type(add, R.id.etBankPhone, PHONE);
        click(add, R.id.tvConfirm);
        waitFor(() -> "绑定成功".equals(dialogMessage()));
        assertEquals("6225880000001234", user().cashCard.getString("bank_num"));

        // Resuming makes the binding screen reload; it then shows the new card and hides the add
        // button.
        back(bank);
        waitFor(() -> text(bank, R.id.tvBankNumber).equals("6225880000001234"));
        assertEquals("招商银行", text(bank, R.id.tvBankName));
        assertEquals(View.GONE, bank.findViewById(R.id.ivAddBank).getVisibility());
        back(main);
        waitFor(() -> text(main, R.id.tvBangDingBank).equals("已绑定"));
        TiXianActivity cash = open(main, R.id.llTiXian);
        waitFor(() -> text(cash, R.id.tvBankName).equals("招商银行"));
        assertEquals("张三", text(cash, R.id.tvUserName));
    }

    @Test
    public void rechargeIsNotPaidAndTheBalanceStays() {
        Activity main = meTab();
        // verified(false) leaves isPay unset, so the user is not marked as paid.
        verified(false);
        ChongZhiActivity recharge = open(main, R.id.tvChongZhi);
        waitFor(() -> text(recharge, R.id.tvBalance).equals("88.50"));
        click(recharge, R.id.tvConfirm);
        assertEquals("请输入充值金额", toast());
        type(recharge, R.id.etMoney, ".");
        click(recharge, R.id.tvConfirm);
        assertEquals("请输入正确的充值金额", toast());
        type(recharge, R.id.etMoney, "100");
        type(recharge, R.id.etBanksNumber, "6225760000005678");
        type(recharge, R.id.etCVN2, "123");
        click(recharge, R.id.etDate);
        type(recharge, R.id.etPhone, PHONE);
        click(recharge, R.id.tvConfirm);
        // Every field is filled, but no code has been requested yet.
        assertEquals("请获取验证码", toast());
        click(recharge, R.id.tvGetCode);
        waitFor(() -> "发送成功".equals(toast()));
        // Types back the code the server recorded for this phone.
        type(recharge, R.id.etCode, server.state().smsCode(PHONE));
        click(recharge, R.id.tvConfirm);
        // The recharge ends unfinished: the balance stays at 88.5 and no bill is written.
        waitFor(() -> dialogMessage() != null && dialogMessage().startsWith("充值100.00元未完成"));
        assertEquals(new BigDecimal("88.5"), user().money);
        assertTrue(user().bills.isEmpty());
    }
}
