// Stands in for the app's back-end, which can't be had: the Realname controller's state queries
// (verified or not, identity images, the usage right's purchase state).
package apiserver;

import com.alibaba.fastjson.JSONObject;

public class RealnameStateApi implements ApiServer.Controller {
    @Override
    public void register(ApiServer server) {
        // 是否实名认证: userid -> 9999 once verified (real name kept), otherwise fails
        server.onUser("Realname", "verify", (p, s, user) -> {
            return user.realName != null ? ApiServer.ok("已认证") : ApiServer.fail("未认证");
        });
        // 身份认证资料: userid -> image{idcard_positive,idcard_opposite,idcard_hold,bank_positive (the photos' URLs),
        // realname,idcard,bank_num}
        server.onUser("Realname", "member_image", (p, s, user) -> {
            JSONObject image = new JSONObject();
            for (String key : new String[]{"idcard_positive", "idcard_opposite", "idcard_hold", "bank_positive"}) {
                String file = user.image.getString(key);
                image.put(key, Rows.empty(file) ? "" : server.url("/Uploads/" + key + "/" + user.id + "/" + file));
            }
            image.put("bank_num", user.image.getString("bank_num") == null ? "" : user.image.getString("bank_num"));
            // verified name and ID number, else those given with the photos
            image.put("realname", user.realName != null ? user.realName : user.image.getString("realname") == null ? "" : user.image.getString("realname"));
            image.put("idcard", user.idCard != null ? user.idCard : user.image.getString("idcard") == null ? "" : user.image.getString("idcard"));
            return ApiServer.ok("获取成功", "image", image);
        });
        // 使用权详情: userid -> info{pay_status (is_pay), use_money, use_msg (data file), recommend ("1" when
        // registered or bought with an inviter), order{add_time,pay_url} (the last purchase order; billing answers unpaid)}
        server.onUser("Realname", "payinfo", (p, s, user) -> {
            JSONObject right = s.data.getJSONObject("usage_right");
            JSONObject order = new JSONObject();
            order.put("add_time", "0");
            order.put("pay_url", "");
            if (user.useOrder != null) order.putAll(user.useOrder);
            JSONObject info = new JSONObject();
            info.put("pay_status", user.isPay);
            info.put("use_money", right.getString("use_money"));
            info.put("use_msg", right.getString("use_msg"));
            info.put("recommend", user.inviter == null ? "0" : "1");
            info.put("order", order);
            return ApiServer.ok("获取成功", "info", info);
        });
    }
}
