// Stands in for the app's back-end, which can't be had: the Password controller.
package apiserver;

public class PasswordApi implements ApiServer.Controller {
    @Override
    public void register(ApiServer server) {
        // 找回密码验证码: phone (registered) -> info.code
        server.on("Password", "sms", (p, s) -> {
            State.User user = s.user(p.get("phone"));
            if (user == null) return ApiServer.fail("该手机号未注册");
            return Rows.sms(s, user.phone);
        });
        // 找回密码: phone, pass (the app checks the code it was sent; one must have been sent)
        server.on("Password", "back", (p, s) -> {
            State.User user = s.user(p.get("phone"));
            if (user == null) return ApiServer.fail("该手机号未注册");
            if (s.smsCode(user.phone) == null) return ApiServer.fail("请先获取验证码");
            String pass = p.get("pass");
            if (pass == null || pass.isEmpty()) return ApiServer.fail("请输入新密码");
            user.password = pass;
            return ApiServer.ok("修改成功");
        });
        // 修改密码: userid, oldpass, newpass
        server.onUser("Password", "modify", (p, s, user) -> {
            if (!user.password.equals(p.get("oldpass"))) return ApiServer.fail("原密码错误");
            String pass = p.get("newpass");
            if (pass == null || pass.isEmpty()) return ApiServer.fail("请输入新密码");
            user.password = pass;
            return ApiServer.ok("修改成功");
        });
    }
}
