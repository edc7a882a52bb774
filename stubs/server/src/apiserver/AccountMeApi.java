// Stands in for the app's back-end, which can't be had: the Account controller's balance, avatar and
// nickname actions (the me tab).
package apiserver;

import com.alibaba.fastjson.JSONObject;

public class AccountMeApi implements ApiServer.Controller {
    @Override
    public void register(ApiServer server) {
        // 账户余额: userid -> info{account_money, freeze_money (withdrawals still processing, as CashApi
        // keeps them), cash_bank ("1" once the withdrawal card is bound through Cash/add_bank), new_msg (unread messages)}
        server.onUser("Account", "index", (p, s, user) -> {
            JSONObject info = new JSONObject();
            info.put("account_money", Rows.money(user.money));
            info.put("freeze_money", Rows.money(CashApi.frozen(user)));
            info.put("cash_bank", user.cashCard == null ? "0" : "1");
            info.put("new_msg", String.valueOf(MessageApi.unread(s, user)));
            return ApiServer.ok("获取成功", "info", info);
        });
        // 上传头像: userid, avatar (multipart file; kept with the user and served at user.avatar)
        server.onUser("Account", "avatar", (p, s, user) -> {
            String file = p.get("avatar");
            if (file == null || file.isEmpty() || server.file("avatar") == null) return ApiServer.fail("请选择头像");
            user.avatar = "/Uploads/avatar/" + user.id + "/" + file;
            user.pictures.put("avatar", server.file("avatar"));
            return ApiServer.ok("上传成功");
        });
        // 修改昵称: userid, nickname
        server.onUser("Account", "nickname", (p, s, user) -> {
            String nickname = p.get("nickname");
            if (nickname == null || nickname.isEmpty()) return ApiServer.fail("请输入新昵称");
            user.nickname = nickname;
            return ApiServer.ok("修改成功");
        });
    }
}
