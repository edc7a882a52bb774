// Stands in for the app's back-end, which can't be had: the Register controller.
package apiserver;

import com.alibaba.fastjson.JSONObject;

public class RegisterApi implements ApiServer.Controller {
    @Override
    public void register(ApiServer server) {
        // 注册验证码: phone (not yet registered) -> info.code
        server.on("Register", "sms", (p, s) -> {
            String phone = p.get("phone");
            if (phone == null || phone.isEmpty()) return ApiServer.fail("请输入手机号");
            if (s.user(phone) != null) return ApiServer.fail("该手机号已注册");
            return Rows.sms(s, phone);
        });
        // 注册: phone, code, pass, invite (邀请人手机号, optional) -> info.id
        server.on("Register", "doregister", (p, s) -> {
            String phone = p.get("phone");
            String pass = p.get("pass");
            String invite = p.get("invite");
            if (phone == null || phone.isEmpty()) return ApiServer.fail("请输入手机号");
            if (s.user(phone) != null) return ApiServer.fail("该手机号已注册");
            String code = s.smsCode(phone);
            if (code == null || !code.equals(p.get("code"))) return ApiServer.fail("验证码不正确");
            if (pass == null || pass.isEmpty()) return ApiServer.fail("请输入密码");
            State.User inviter = null;
            if (invite != null && !invite.isEmpty()) {
                inviter = s.user(invite);
                if (inviter == null) return ApiServer.fail("邀请人不存在");
            }
            State.User user = s.addUser(phone, pass);
            if (inviter != null) {
                user.inviter = inviter.phone;
                JSONObject invitation = new JSONObject();
                invitation.put("phone", user.phone);
                invitation.put("realname", user.realName == null ? "" : user.realName);
                invitation.put("add_time", Rows.now());
                inviter.invitations.add(invitation);
            }
            JSONObject info = new JSONObject();
            info.put("id", user.id);
            return ApiServer.ok("注册成功", "info", info);
        });
    }
}
