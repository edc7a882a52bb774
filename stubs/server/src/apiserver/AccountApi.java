// Stands in for the app's back-end, which can't be had: the Account controller.
package apiserver;

import com.alibaba.fastjson.JSONObject;

public class AccountApi implements ApiServer.Controller {
    @Override
    public void register(ApiServer server) {
        // 账户详情: userid -> money (the user's data)
        server.onUser("Account", "info", (p, s, user) -> {
            JSONObject money = new JSONObject();
            money.put("id", user.id);
            money.put("phone", user.phone);
            money.put("nickname", user.nickname);
            money.put("avatar", user.avatar.isEmpty() ? "" : server.url(user.avatar));
            money.put("is_worker", user.isWorker);
            money.put("is_pay", user.isPay);
            return ApiServer.ok("获取成功", "money", money);
        });
    }
}
