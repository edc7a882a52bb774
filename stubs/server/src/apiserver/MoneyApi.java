// Stands in for the app's back-end, which can't be had: the Money controller (the user's bills).
// A bill in State.User.bills: {id, type, money, time, account_money, freeze_money, info}.
package apiserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MoneyApi implements ApiServer.Controller {
    @Override
    public void register(ApiServer server) {
        // 账单列表: userid, type ("" all), start_time, end_time (yyyy-MM-dd or ""), page -> all_page, list[{id,time,type,money}]; none on the page: status 1000
        server.on("Money", "index", (p, s) -> {
            State.User user = s.userById(p.get("userid"));
            if (user == null) return ApiServer.fail("用户不存在");
            String type = p.get("type");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject bill : user.bills) {
                if ((type == null || type.isEmpty() || type.equals(bill.getString("type")))
                        && Rows.inDays(bill.getString("time"), p.get("start_time"), p.get("end_time"))) {
                    JSONObject row = new JSONObject();
                    for (String key : new String[]{"id", "time", "type", "money"}) row.put(key, bill.getString(key));
                    rows.add(row);
                }
            }
            rows.sort((a, b) -> Long.compare(b.getLongValue("time"), a.getLongValue("time")));
            JSONObject reply = ApiServer.ok("获取成功");
            List<JSONObject> page = Rows.page(reply, rows, p.get("page"));
            // the screen shows its empty state (and ends loading more) on a failed answer, not on an empty list
            if (page.isEmpty()) return ApiServer.fail("暂无数据");
            reply.put("list", page);
            return reply;
        });
        // 账单类型 -> type[{name,value}]
        server.on("Money", "type", (p, s) -> {
            JSONObject reply = ApiServer.ok("获取成功");
            reply.put("type", s.data.getJSONArray("moneyTypes"));
            return reply;
        });
        // 账单详情: id -> info{type,money,account_money,freeze_money,time,info}
        server.on("Money", "info", (p, s) -> {
            JSONObject bill = Rows.find(s, u -> u.bills, p.get("id"));
            if (bill == null) return ApiServer.fail("账单不存在");
            JSONObject info = new JSONObject();
            for (String key : new String[]{"type", "money", "account_money", "freeze_money", "time", "info"}) {
                info.put(key, bill.getString(key));
            }
            JSONObject reply = ApiServer.ok("获取成功");
            reply.put("info", info);
            return reply;
        });
    }
}
