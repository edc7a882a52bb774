// Stands in for the app's back-end, which can't be had: the Spread controller (invitations).
// An invitation in State.User.invitations: {phone, realname, add_time, money (reward, optional)}.
package apiserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SpreadApi implements ApiServer.Controller {
    @Override
    public void register(ApiServer server) {
        // 邀请: userid -> qrcode, money (rewards), url (invite link), list[{phone,realname,add_time}]
        server.onUser("Spread", "info", (p, s, user) -> {
            BigDecimal money = BigDecimal.ZERO;
            for (JSONObject invite : user.invitations) {
                if (invite.getBigDecimal("money") != null) money = money.add(invite.getBigDecimal("money"));
            }
            JSONObject reply = ApiServer.ok("获取成功");
            reply.put("qrcode", "");
            reply.put("money", Rows.money(money));
            reply.put("url", s.data.getString("spreadUrl") + user.phone);
            reply.put("list", friends(user, s, "", "", ""));
            return reply;
        });
        // 我的好友: userid, phone, start_time, end_time (yyyy-MM-dd or ""), page -> all_page, list;
        // a page with nobody on it has no list (the app shows its no-data state for that)
        server.onUser("Spread", "myfriend", (p, s, user) -> {
            JSONObject reply = ApiServer.ok("获取成功");
            List<JSONObject> rows = friends(user, s, p.get("phone"), p.get("start_time"), p.get("end_time"));
            List<JSONObject> page = Rows.page(reply, rows, p.get("page"));
            if (!page.isEmpty()) reply.put("list", page);
            return reply;
        });
    }

    /** The invited users, newest first, whose phone holds the text and who came within the days. */
    private static List<JSONObject> friends(State.User user, State s, String phone, String start, String end) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject invite : user.invitations) {
            String friendPhone = invite.getString("phone");
            if ((phone != null && !friendPhone.contains(phone)) || !Rows.inDays(invite.getString("add_time"), start, end)) continue;
            State.User friend = s.user(friendPhone);
            JSONObject row = new JSONObject();
            row.put("phone", friendPhone);
            row.put("realname", friend != null && friend.realName != null ? friend.realName : invite.getString("realname"));
            row.put("add_time", invite.getString("add_time"));
            rows.add(row);
        }
        rows.sort((a, b) -> Long.compare(b.getLongValue("add_time"), a.getLongValue("add_time")));
        return rows;
    }
}
