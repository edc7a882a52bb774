// Stands in for the app's back-end, which can't be had: the Login controller.
package apiserver;

import com.alibaba.fastjson.JSONObject;

public class LoginApi implements ApiServer.Controller {
    @Override
    public void register(ApiServer server) {
        // 登录: phone, pass -> info.id
        server.on("Login", "dologin", (p, s) -> {
            State.User user = s.user(p.get("phone"));
            if (user == null) return ApiServer.fail("该手机号未注册");
            if (!user.password.equals(p.get("pass"))) return ApiServer.fail("密码错误");
            JSONObject info = new JSONObject();
            info.put("id", user.id);
            return ApiServer.ok("登录成功", "info", info);
        });
    }
}
