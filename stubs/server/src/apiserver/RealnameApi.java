// Stands in for the app's back-end, which can't be had: the Realname controller's verification
// forms, identity photos, activation code and usage-right purchase. The activation code is a
// licence check and always refuses; the purchase is a billing stand-in and is never paid.
package apiserver;

import static apiserver.Rows.empty;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class RealnameApi implements ApiServer.Controller {
    @Override
    public void register(ApiServer server) {
        // 省市: pid "" -> list[{id,name}] of provinces; pid -> list[{name}] of its cities
        server.on("Realname", "area", (p, s) -> {
            String pid = p.get("pid");
            JSONArray list = new JSONArray();
            for (Object o : s.data.getJSONArray("areas")) {
                JSONObject province = (JSONObject) o;
                if (pid == null || pid.isEmpty()) {
                    JSONObject row = new JSONObject();
                    row.put("id", province.getString("id"));
                    row.put("name", province.getString("name"));
                    list.add(row);
                } else if (pid.equals(province.getString("id"))) {
                    for (Object city : province.getJSONArray("city")) {
                        JSONObject row = new JSONObject();
                        row.put("name", city);
                        list.add(row);
                    }
                }
            }
            if (list.isEmpty()) return ApiServer.fail("地区不存在");
            return ApiServer.ok("获取成功", "list", list);
        });
        // 银行 -> list[{name,number}]
        server.on("Realname", "bank", (p, s) -> ApiServer.ok("获取成功", "list", s.data.getJSONArray("banks")));
        // 验证码: phone -> info{code}
        server.on("Realname", "sms", (p, s) -> {
            if (empty(p.get("phone"))) return ApiServer.fail("请输入手机号");
            return Rows.sms(s, p.get("phone"));
        });
        // 入网认证: userid, realname, idcard, address, bank_num, bank_name, bank_number, province, city, phone
        server.onUser("Realname", "submit", (p, s, user) -> verify(p, user, "bank_num"));
        // 实名认证: userid, realname, idcard, bank_num, phone
        server.onUser("Realname", "nms_submit", (p, s, user) -> verify(p, user, "bank_num"));
        // 平台实名: userid, realname, idcard, bank_card, phone
        server.onUser("Realname", "plat_realname", (p, s, user) -> verify(p, user, "bank_card"));
        // 身份照片: userid, realname, idcard, bank_num and one file part per photo; keeps each part's file name under
        // its field, and the photo with the user's pictures
        server.onUser("Realname", "upload", (p, s, user) -> {
            if (p.size() < 2) return ApiServer.fail("请上传照片");
            for (Map.Entry<String, String> e : p.entrySet()) {
                if (!e.getKey().equals("userid")) user.image.put(e.getKey(), e.getValue());
                if (server.file(e.getKey()) != null) user.pictures.put(e.getKey(), server.file(e.getKey()));
            }
            return ApiServer.ok("上传成功");
        });
        // 激活码: userid, code. Licence check: always refused.
        server.on("Realname", "verify_code", (p, s) -> {
            if (empty(p.get("code"))) return ApiServer.fail("请输入激活码");
            return ApiServer.fail("激活码无效");
        });
        // 购买验证码: userid, realname, idcard, bank_num, phone -> info{orderId,payOrderId}
        server.onUser("Realname", "pay_sms", (p, s, user) -> {
            if (empty(p.get("phone"))) return ApiServer.fail("请输入手机号");
            JSONObject order = newOrder(user, "");
            order.put("pay_order_id", "P" + order.getString("order_no"));
            order.put("phone", p.get("phone"));
            s.sendSms(p.get("phone"));
            JSONObject info = new JSONObject();
            info.put("orderId", order.getString("order_no"));
            info.put("payOrderId", order.getString("pay_order_id"));
            return ApiServer.ok("发送成功", "info", info);
        });
        // 购买使用权(验证码): userid, payOrderId, orderId, code, phone (inviter). Billing stand-in: unpaid.
        server.onUser("Realname", "dopay", (p, s, user) -> {
            JSONObject order = user.useOrder;
            if (order == null || !order.getString("order_no").equals(p.get("orderId"))
                    || !p.getOrDefault("payOrderId", "").equals(order.getString("pay_order_id"))) {
                return ApiServer.fail("订单不存在");
            }
            String code = s.smsCode(order.getString("phone"));
            if (code == null || !code.equals(p.get("code"))) return ApiServer.fail("验证码错误");
            String refused = recommend(user, p.get("phone"), s);
            if (refused != null) return ApiServer.fail(refused);
            return ApiServer.fail("支付未完成：订单" + order.getString("order_no") + "未支付");
        });
        // 购买使用权(扫码): userid, type, phone (inviter, when none yet) -> qrCode: the pay link
        server.onUser("Realname", "sdpay", (p, s, user) -> {
            String refused = recommend(user, p.get("phone"), s);
            if (refused != null) return ApiServer.fail(refused);
            JSONObject order = newOrder(user, "http://127.0.0.1:" + server.getPort()
                    + "/index.php/Api/Realname/qrpay.html?order_no=");
            order.put("pay_url", order.getString("pay_url") + order.getString("order_no"));
            order.put("type", p.get("type"));
            return ApiServer.ok("请扫码支付", "qrCode", order.getString("pay_url"));
        });
        // The pay link: order_no. Payment never completes here.
        server.on("Realname", "qrpay", (p, s) -> {
            for (State.User user : s.users.values()) {
                if (user.useOrder != null && user.useOrder.getString("order_no").equals(p.get("order_no"))) {
                    return ApiServer.fail("订单" + p.get("order_no") + "未支付：支付通道未开通");
                }
            }
            return ApiServer.fail("订单不存在");
        });
    }

    /** Records the user's real name, ID number and the form (bank card under bank_num). */
    private static JSONObject verify(Map<String, String> p, State.User user, String bankKey) {
        if (empty(p.get("realname")) || empty(p.get("idcard")) || empty(p.get(bankKey))) {
            return ApiServer.fail("请填写完整的认证信息");
        }
        if (!p.get("idcard").matches("\\d{17}[\\dXx]")) return ApiServer.fail("身份证号格式不正确");
        user.realName = p.get("realname");
        user.idCard = p.get("idcard");
        JSONObject form = new JSONObject();
        form.putAll(p);
        form.remove("userid");
        form.put("bank_num", p.get(bankKey));
        user.realInfo = form;
        return ApiServer.ok("认证已提交");
    }

    /** Keeps the recommender as the inviter when the user has none yet; the reason for refusing, or null. */
    private static String recommend(State.User user, String phone, State s) {
        if (user.inviter != null) return null;
        if (empty(phone)) return "请输入推荐人手机号";
        if (s.user(phone) == null || phone.equals(user.phone)) return "推荐人不存在";
        user.inviter = phone;
        return null;
    }

    private static JSONObject newOrder(State.User user, String payUrl) {
        JSONObject order = new JSONObject();
        order.put("add_time", Rows.now());
        order.put("order_no", "SY" + user.id + order.getString("add_time"));
        order.put("pay_url", payUrl);
        user.useOrder = order;
        return order;
    }
}
