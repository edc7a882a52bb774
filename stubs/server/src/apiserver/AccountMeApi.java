// Stands in for the app's back-end, which can't be had: the Account controller's balance and
// nickname actions (the me tab).
package apiserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class AccountMeApi implements ApiServer.Controller {
    @Override
    public void register(ApiServer server) {
        // 账户余额: userid -> info{account_money, freeze_money (withdrawals still processing, status "0"),
        // cash_bank ("1" once a bank card is bound), new_msg (unread messages)}
        server.on("Account", "index", (p, s) -> {
            State.User user = s.userById(p.get("userid"));
            if (user == null) return ApiServer.fail("用户不存在");
            BigDecimal freeze = BigDecimal.ZERO;
            for (JSONObject withdrawal : user.withdrawals) {
                if ("0".equals(withdrawal.getString("status"))) freeze = freeze.add(withdrawal.getBigDecimal("money"));
            }
            JSONObject info = new JSONObject();
            info.put("account_money", user.money.setScale(2, RoundingMode.HALF_UP).toPlainString());
            info.put("freeze_money", freeze.setScale(2, RoundingMode.HALF_UP).toPlainString());
            info.put("cash_bank", user.debitCards.isEmpty() ? "0" : "1");
            info.put("new_msg", String.valueOf(MessageApi.unread(s, user)));
            JSONObject reply = ApiServer.ok("获取成功");
            reply.put("info", info);
            return reply;
        });
        // 修改昵称: userid, nickname
        server.on("Account", "nickname", (p, s) -> {
            State.User user = s.userById(p.get("userid"));
            if (user == null) return ApiServer.fail("用户不存在");
            String nickname = p.get("nickname");
            if (nickname == null || nickname.isEmpty()) return ApiServer.fail("请输入新昵称");
            user.nickname = nickname;
            return ApiServer.ok("修改成功");
        });
    }
}
