// Stands in for the app's back-end, which can't be had: the user's credit cards (CreditCard controller,
// and the card list, unbinding and channels of the DyRepay controller).
package apiserver;

import static apiserver.Rows.empty;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.Map;

public class CreditCardApi implements ApiServer.Controller {
    @Override
    public void register(ApiServer server) {
        // 添加信用卡验证码: phone
        server.on("CreditCard", "sms", (p, s) -> {
            String phone = p.get("phone");
            if (phone == null || phone.isEmpty()) return ApiServer.fail("请输入手机号");
            s.sendSms(phone);
            return ApiServer.ok("验证码已发送");
        });
        // 添加信用卡 (持卡人为实名认证的用户): userid, bank_num, cvn2, date (yymm), bank_name, bank_number (银行编号),
        // statement, repayment, phone, code (Realname/sms 发到 phone 的验证码)
        server.onUser("CreditCard", "doadd", (p, s, user) -> {
            String phone = p.get("phone");
            String code = p.get("code");
            if (phone == null || code == null || !code.equals(s.smsCode(phone))) return ApiServer.fail("验证码错误");
            String expiry = first(p, "expiry", "date");
            if (expiry == null && p.get("month") != null && p.get("year") != null) expiry = p.get("month") + "/" + p.get("year");
            String statement = first(p, "statement_date", "statement");
            String repayment = first(p, "repayment_date", "repayment");
            if (empty(p.get("bank_num")) || empty(p.get("cvn2")) || empty(expiry) || empty(statement) || empty(repayment))
                return ApiServer.fail("请填写完整的信用卡信息");
            JSONObject card = new JSONObject(true);
            card.put("id", Rows.nextId(s, u -> u.creditCards));
            card.put("bank_name", p.get("bank_name"));
            card.put("bank_number", p.get("bank_number"));
            card.put("bank_num", p.get("bank_num"));
            card.put("statement_date", statement);
            card.put("repayment_date", repayment);
            card.put("name", user.realName);
            card.put("idcard", user.idCard);
            card.put("cvn2", p.get("cvn2"));
            card.put("expiry", expiry);
            card.put("phone", phone);
            user.creditCards.add(card);
            return ApiServer.ok("添加成功");
        });
        // 修改信用卡: cardid, userid, cvn2, date (有效期), statement, repayment
        server.on("CreditCard", "doedit", (p, s) -> {
            JSONObject card = card(s.userById(p.get("userid")), p.get("cardid"));
            if (card == null) return ApiServer.fail("信用卡不存在");
            if (empty(p.get("cvn2")) || empty(p.get("date")) || empty(p.get("statement")) || empty(p.get("repayment")))
                return ApiServer.fail("请填写完整的信用卡信息");
            card.put("cvn2", p.get("cvn2"));
            card.put("expiry", p.get("date"));
            card.put("statement_date", p.get("statement"));
            card.put("repayment_date", p.get("repayment"));
            return ApiServer.ok("修改成功");
        });
        // 删除信用卡 (连同它的计划): cardid, userid
        server.on("CreditCard", "dodel", (p, s) -> {
            State.User user = s.userById(p.get("userid"));
            JSONObject card = card(user, p.get("cardid"));
            if (card == null) return ApiServer.fail("信用卡不存在");
            user.creditCards.remove(card);
            user.plans.removeIf(plan -> card.getString("id").equals(plan.getString("cardid")));
            user.planDrafts.keySet().removeIf(key -> key.startsWith(card.getString("id") + "/"));
            return ApiServer.ok("删除成功");
        });
        // 持卡人信息 (实名认证的姓名、身份证号): userid -> info{realname, idcard}
        server.onUser("CreditCard", "member", (p, s, user) -> {
            if (user.realName == null) return ApiServer.fail("请先完成实名认证");
            JSONObject info = new JSONObject(true);
            info.put("realname", user.realName);
            info.put("idcard", user.idCard);
            return ApiServer.ok("获取成功", "info", info);
        });
        // 信用卡列表: userid -> list{id, bank_name, bank_num, statement_date, repayment_date, money (待还金额)}
        server.onUser("DyRepay", "cardlist", (p, s, user) -> {
            JSONArray list = new JSONArray();
            for (JSONObject card : user.creditCards) {
                JSONObject o = Rows.pick(card, "id", "bank_name", "bank_num", "statement_date", "repayment_date");
                o.put("money", money(user, card));
                list.add(o);
            }
            return ApiServer.ok("获取成功", "list", list);
        });
        // 信用卡详情: cardid, type, userid -> info{bank_name, realname, bank_num, statement_date, repayment_date,
        // money (待还金额), phone, bind ("1" 已在该通道绑卡)}
        server.on("DyRepay", "card_info", (p, s) -> {
            State.User user = s.userById(p.get("userid"));
            JSONObject card = card(user, p.get("cardid"));
            if (card == null) return ApiServer.fail("信用卡不存在");
            JSONObject info = new JSONObject(true);
            info.put("bank_name", card.get("bank_name"));
            info.put("realname", card.get("name"));
            info.put("bank_num", card.get("bank_num"));
            info.put("statement_date", card.get("statement_date"));
            info.put("repayment_date", card.get("repayment_date"));
            info.put("money", money(user, card));
            info.put("phone", card.get("phone"));
            info.put("bind", bound(card).contains(p.get("type")) ? "1" : "0");
            return ApiServer.ok("获取成功", "info", info);
        });
        // 落地通道绑卡验证码 (发到信用卡预留手机号): cardid, type, userid
        server.on("DyRepay", "bind_sms", (p, s) -> {
            JSONObject card = card(s.userById(p.get("userid")), p.get("cardid"));
            if (card == null) return ApiServer.fail("信用卡不存在");
            s.sendSms(card.getString("phone"));
            return ApiServer.ok("发送成功");
        });
        // 落地通道绑卡: cardid, type, userid, code
        server.on("DyRepay", "bind", (p, s) -> {
            JSONObject card = card(s.userById(p.get("userid")), p.get("cardid"));
            if (card == null) return ApiServer.fail("信用卡不存在");
            if (p.get("code") == null || !p.get("code").equals(s.smsCode(card.getString("phone")))) return ApiServer.fail("验证码错误");
            if (!bound(card).contains(p.get("type"))) bound(card).add(p.get("type"));
            return ApiServer.ok("绑卡成功");
        });
        // 解绑落地通道的信用卡: cardid, userid
        server.on("DyRepay", "del_bind", (p, s) -> {
            JSONObject card = card(s.userById(p.get("userid")), p.get("cardid"));
            if (card == null) return ApiServer.fail("信用卡不存在");
            bound(card).clear();
            return ApiServer.ok("解绑成功");
        });
        // 通道列表: cardid, userid -> list{name, description, show, type} (data.json card_channels)
        server.on("DyRepay", "pass_select", (p, s) -> {
            if (card(s.userById(p.get("userid")), p.get("cardid")) == null) return ApiServer.fail("信用卡不存在");
            JSONArray list = new JSONArray();
            for (Object c : s.data.getJSONArray("card_channels")) {
                list.add(Rows.pick((JSONObject) c, "name", "description", "show", "type"));
            }
            return ApiServer.ok("获取成功", "list", list);
        });
    }

    /** The user's card with this id, or null. */
    static JSONObject card(State.User user, String cardId) {
        return user == null ? null : Rows.byId(user.creditCards, cardId);
    }

    /** 已绑卡的落地通道类型 */
    private static JSONArray bound(JSONObject card) {
        return (JSONArray) card.computeIfAbsent("bind", key -> new JSONArray());
    }

    /** 待还金额: the card's pending repayment items summed up. */
    private static String money(State.User user, JSONObject card) {
        BigDecimal money = BigDecimal.ZERO;
        for (JSONObject plan : user.plans) {
            if (card.getString("id").equals(plan.getString("cardid")) && "repayment".equals(plan.getString("kind"))
                    && "0".equals(plan.getString("status"))) {
                money = money.add(plan.getBigDecimal("repayment_money"));
            }
        }
        return money.setScale(2).toPlainString();
    }

    private static String first(Map<String, String> p, String name, String other) {
        return p.get(name) != null ? p.get(name) : p.get(other);
    }
}
