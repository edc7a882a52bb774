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
        server.onUser("Money", "index", (p, s, user) -> {
            String type = p.get("type");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject bill : user.bills) {
                if ((type == null || type.isEmpty() || type.equals(bill.getString("type")))
                        && Rows.inDays(bill.getString("time"), p.get("start_time"), p.get("end_time"))) {
                    rows.add(Rows.pick(bill, "id", "time", "type", "money"));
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
        server.on("Money", "type", (p, s) -> ApiServer.ok("获取成功", "type", s.data.getJSONArray("moneyTypes")));
        // 账单详情: id -> info{type,money,account_money,freeze_money,time,info}
        server.on("Money", "info", (p, s) -> {
            JSONObject bill = Rows.find(s, u -> u.bills, p.get("id"));
            if (bill == null) return ApiServer.fail("账单不存在");
            JSONObject info = Rows.pick(bill, "type", "money", "account_money", "freeze_money", "time", "info");
            return ApiServer.ok("获取成功", "info", info);
        });
    }
}
