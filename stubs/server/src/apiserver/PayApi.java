// Stands in for the app's back-end, which can't be had: quick collection (Pay controller, and the
// Account controller's collection cards). Payment is a billing stand-in: an order stays unpaid.
// A collection order in State.User.payOrders: {id, name, outerordercode, orderamount, customerfee
// (rate in 0.01 %), singlefee, fee_money, accountno, settleaccountno, phoneno, integralflag,
// add_time, status ("0" unpaid, "1" done, "2" failed), deal_info}.
package apiserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class PayApi implements ApiServer.Controller {
    private static final String[] CARD = {"bank_name", "bank_num", "phone"};

    @Override
    public void register(ApiServer server) {
        // 收款通道 -> info{list[{name,describe,integralflag,min_money,max_money,customerfee,singlefee}]}
        server.on("Pay", "pay_select", (p, s) -> {
            JSONObject info = new JSONObject();
            info.put("list", s.data.getJSONArray("payChannels"));
            return ApiServer.ok("获取成功", "info", info);
        });
        // 收款: userid, credit_id, debit_id, orderAmount, integralFlag (the channel's) -> html
        server.onUser("Pay", "apply", (p, s, user) -> {
            JSONObject credit = Rows.byId(user.payCreditCards, p.get("credit_id"));
            JSONObject debit = Rows.byId(user.debitCards, p.get("debit_id"));
            if (credit == null || debit == null) return ApiServer.fail("收款卡不存在");
            JSONObject channel = null;
            for (Object o : s.data.getJSONArray("payChannels")) {
                if (((JSONObject) o).getString("integralflag").equals(p.get("integralFlag"))) channel = (JSONObject) o;
            }
            if (channel == null) return ApiServer.fail("收款通道不存在");
            BigDecimal amount = Rows.amount(p.get("orderAmount"));
            if (amount == null || amount.compareTo(channel.getBigDecimal("min_money")) < 0
                    || amount.compareTo(channel.getBigDecimal("max_money")) > 0) {
                return ApiServer.fail("单笔收款金额需在" + channel.getString("min_money") + "-" + channel.getString("max_money") + "元之间");
            }
            BigDecimal fee = amount.multiply(channel.getBigDecimal("customerfee")).movePointLeft(4)
                    .add(channel.getBigDecimal("singlefee"));
            JSONObject order = new JSONObject();
            order.put("id", Rows.nextId(s, u -> u.payOrders));
            order.put("name", channel.getString("name"));
            order.put("add_time", Rows.now());
            order.put("outerordercode", "SK" + order.getString("add_time") + order.getString("id"));
            order.put("orderamount", Rows.money(amount));
            order.put("customerfee", channel.getString("customerfee"));
            order.put("singlefee", channel.getString("singlefee"));
            order.put("fee_money", Rows.money(fee));
            order.put("accountno", credit.getString("bank_num"));
            order.put("settleaccountno", debit.getString("bank_num"));
            order.put("phoneno", credit.getString("phone"));
            order.put("integralflag", channel.getString("integralflag"));
            order.put("status", "0");
            order.put("deal_info", "订单未支付");
            user.payOrders.add(order);
            // the collection also stands in the user's transactions (Order/index), type 2 快捷收款
            JSONObject deal = new JSONObject();
            deal.put("id", Rows.nextId(s, u -> u.orders));
            deal.put("type", "2");
            deal.put("add_time", order.getString("add_time"));
            deal.put("money", order.getString("orderamount"));
            deal.put("bank_num", order.getString("accountno"));
            deal.put("order_no", order.getString("outerordercode"));
            deal.put("fee_money", order.getString("fee_money"));
            deal.put("deal_info", order.getString("deal_info"));
            user.orders.add(deal);
            JSONObject reply = ApiServer.ok("订单已提交");
            reply.put("html", "<html><body><h3>" + order.getString("name") + "</h3>"
                    + "<p>订单号：" + order.getString("outerordercode") + "</p>"
                    + "<p>收款金额：" + order.getString("orderamount") + "元，手续费：" + order.getString("fee_money")
                    + "元，到账：" + Rows.money(amount.subtract(fee)) + "元</p>"
                    + "<p>支付未完成：订单未支付，款项未到账。</p></body></html>");
            return reply;
        });
        // 收款记录: userid, page -> all_page, list (the orders, newest first). A page past the last
        // answers the last one: the list ends loading more on it (page > all_page), and shows
        // "no data" for an empty page.
        server.onUser("Pay", "order", (p, s, user) -> {
            List<JSONObject> rows = new ArrayList<>(user.payOrders);
            rows.sort((a, b) -> Long.compare(b.getLongValue("add_time"), a.getLongValue("add_time")));
            JSONObject reply = ApiServer.ok("获取成功");
            reply.put("list", Rows.page(reply, rows, p.get("page")));
            return reply;
        });
        // 收款详情: id -> info (the order)
        server.on("Pay", "order_info", (p, s) -> {
            JSONObject order = Rows.find(s, u -> u.payOrders, p.get("id"));
            if (order == null) return ApiServer.fail("订单不存在");
            return ApiServer.ok("获取成功", "info", order);
        });
        // 绑定收款卡: userid, credit_num, credit_phone, debit_num, bank_name (the debit card's), phone, code
        // (SMS to phone) -> the credit card and the debit card join the user's collection cards
        server.onUser("Pay", "bind_card", (p, s, user) -> {
            if (p.get("code") == null || !p.get("code").equals(s.smsCode(p.get("phone")))) return ApiServer.fail("验证码错误");
            JSONObject credit = new JSONObject();
            credit.put("id", Rows.nextId(s, u -> u.payCreditCards));
            credit.put("bank_name", "");
            credit.put("bank_num", p.get("credit_num"));
            credit.put("phone", p.get("credit_phone"));
            JSONObject debit = new JSONObject();
            debit.put("id", Rows.nextId(s, u -> u.debitCards));
            debit.put("bank_name", p.get("bank_name"));
            debit.put("bank_num", p.get("debit_num"));
            debit.put("phone", p.get("phone"));
            user.payCreditCards.add(credit);
            user.debitCards.add(debit);
            return ApiServer.ok("绑定成功");
        });
        // 收款信用卡 / 储蓄卡: list (userid; every page answers all the cards: the lists append no later
        // page and show "no data" for an empty one), add (userid, bank_name, bank_num, phone), del (userid, id)
        cards(server, "credit", u -> u.payCreditCards);
        cards(server, "debit", u -> u.debitCards);
    }

    private static void cards(ApiServer server, String kind, Function<State.User, List<JSONObject>> cards) {
        server.onUser("Account", kind + "_list", (p, s, user) -> {
            return ApiServer.ok("获取成功", "list", cards.apply(user));
        });
        server.onUser("Account", "add_" + kind, (p, s, user) -> {
            JSONObject card = new JSONObject();
            card.put("id", Rows.nextId(s, cards));
            for (String key : CARD) {
                if (p.get(key) == null || p.get(key).isEmpty()) return ApiServer.fail("请填写完整的银行卡信息");
                card.put(key, p.get(key));
            }
            cards.apply(user).add(card);
            return ApiServer.ok("添加成功");
        });
        server.onUser("Account", "del_" + kind, (p, s, user) -> {
            JSONObject card = Rows.byId(cards.apply(user), p.get("id"));
            if (card == null) return ApiServer.fail("银行卡不存在");
            cards.apply(user).remove(card);
            return ApiServer.ok("解绑成功");
        });
    }
}
