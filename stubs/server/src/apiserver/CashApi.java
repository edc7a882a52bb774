// Stands in for the app's back-end, which can't be had: the Cash (withdrawal card, withdrawals) and
// Recharge controllers. A withdrawal in State.User.withdrawals: {id, time, status ("0" processing,
// "1" done, else failed), money, deal_info}. Recharge is a billing stand-in: never paid.
package apiserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CashApi implements ApiServer.Controller {
    @Override
    public void register(ApiServer server) {
        // 提现银行卡: userid -> info{bank_name,bank_num,can_money,realname}; no card: status 1000 with the rest
        server.onUser("Cash", "info", (p, s, user) -> {
            JSONObject info = new JSONObject();
            info.put("can_money", Rows.money(user.money));
            info.put("realname", user.realName);
            JSONObject reply = ApiServer.fail("请绑定储蓄卡");
            if (user.cashCard != null) {
                info.put("bank_name", user.cashCard.getString("bank_name"));
                info.put("bank_num", user.cashCard.getString("bank_num"));
                info.put("realname", user.cashCard.getString("realname"));
                reply = ApiServer.ok("获取成功");
            }
            reply.put("info", info);
            return reply;
        });
        // 绑定储蓄卡: userid, realname, bank_name, bank_num, phone
        server.onUser("Cash", "add_bank", (p, s, user) -> {
            JSONObject card = new JSONObject();
            for (String key : new String[]{"realname", "bank_name", "bank_num", "phone"}) {
                if (p.get(key) == null || p.get(key).isEmpty()) return ApiServer.fail("请填写完整的银行卡信息");
                card.put(key, p.get(key));
            }
            user.cashCard = card;
            return ApiServer.ok("绑定成功");
        });
        // 提现: userid, money -> lowers the balance, records the withdrawal and a bill (type 2)
        server.onUser("Cash", "apply", (p, s, user) -> {
            if (user.cashCard == null) return ApiServer.fail("请先绑定储蓄卡");
            BigDecimal money = Rows.amount(p.get("money"));
            if (money == null || money.signum() <= 0) return ApiServer.fail("提现金额不正确");
            if (money.compareTo(user.money) > 0) return ApiServer.fail("提现金额大于可提金额");
            user.money = user.money.subtract(money);
            String bankNum = user.cashCard.getString("bank_num");
            JSONObject cash = new JSONObject();
            cash.put("id", Rows.nextId(s, u -> u.withdrawals));
            cash.put("time", Rows.now());
            cash.put("status", "0");
            cash.put("money", Rows.money(money));
            cash.put("deal_info", "提现至" + user.cashCard.getString("bank_name") + "(尾号"
                    + bankNum.substring(Math.max(0, bankNum.length() - 4)) + ")，处理中");
            user.withdrawals.add(cash);
            JSONObject bill = new JSONObject();
            bill.put("id", Rows.nextId(s, u -> u.bills));
            bill.put("type", "2");
            bill.put("money", cash.getString("money"));
            bill.put("time", cash.getString("time"));
            bill.put("account_money", Rows.money(user.money));
            bill.put("freeze_money", Rows.money(frozen(user)));
            bill.put("info", cash.getString("deal_info"));
            user.bills.add(bill);
            return ApiServer.ok("已提交提现申请");
        });
        // 提现记录: userid, page -> all_page, list[{time,status,money,deal_info}]
        server.onUser("Cash", "log", (p, s, user) -> {
            List<JSONObject> rows = new ArrayList<>(user.withdrawals);
            rows.sort((a, b) -> Long.compare(b.getLongValue("time"), a.getLongValue("time")));
            JSONObject reply = ApiServer.ok("获取成功");
            reply.put("list", Rows.page(reply, rows, p.get("page")));
            return reply;
        });
        // 充值验证码: phone -> info{code}
        server.on("Recharge", "sms", (p, s) -> {
            String phone = p.get("phone");
            if (phone == null || phone.isEmpty()) return ApiServer.fail("请输入手机号");
            return Rows.sms(s, phone);
        });
        // 充值: userid, money, bank_num, cvn2, date, phone. Billing stand-in: the payment never
        // completes, so the balance stays as it is.
        server.onUser("Recharge", "dorecharge", (p, s, user) -> {
            BigDecimal money = Rows.amount(p.get("money"));
            if (money == null || money.signum() <= 0) return ApiServer.fail("充值金额不正确");
            return ApiServer.fail("充值" + Rows.money(money) + "元未完成：支付未到账，余额未变动");
        });
    }

    /** Money held by withdrawals still being processed. */
    static BigDecimal frozen(State.User user) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject cash : user.withdrawals) {
            if ("0".equals(cash.getString("status"))) sum = sum.add(cash.getBigDecimal("money"));
        }
        return sum;
    }
}
