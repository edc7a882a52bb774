// Stands in for the app's back-end, which can't be had: the Order controller (transactions).
// A transaction in State.User.orders: {id, type, add_time, money, bank_num, order_no, loanno,
// fee_money, deal_info}.
package apiserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderApi implements ApiServer.Controller {
    @Override
    public void register(ApiServer server) {
        // 交易明细: userid, type ("" all), page -> all_page, list[{month, order[{id,type,time,money,bank_num}]}];
        // a page with nothing on it has no list (the app shows its no-data state for that)
        server.onUser("Order", "index", (p, s, user) -> {
            String type = p.get("type");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject order : user.orders) {
                if (type == null || type.isEmpty() || type.equals(order.getString("type"))) rows.add(order);
            }
            rows.sort((a, b) -> Long.compare(b.getLongValue("add_time"), a.getLongValue("add_time")));
            JSONObject reply = ApiServer.ok("获取成功");
            SimpleDateFormat month = new SimpleDateFormat("yyyy年MM月");
            JSONArray list = new JSONArray();
            JSONObject group = null;
            for (JSONObject order : Rows.page(reply, rows, p.get("page"))) {
                String m = month.format(new Date(order.getLongValue("add_time") * 1000));
                if (group == null || !m.equals(group.getString("month"))) {
                    group = new JSONObject();
                    group.put("month", m);
                    group.put("order", new JSONArray());
                    list.add(group);
                }
                JSONObject row = new JSONObject();
                row.put("id", order.getString("id"));
                row.put("type", order.getString("type"));
                row.put("time", order.getString("add_time"));
                row.put("money", order.getString("money"));
                row.put("bank_num", order.getString("bank_num"));
                group.getJSONArray("order").add(row);
            }
            if (!list.isEmpty()) reply.put("list", list);
            return reply;
        });
        // 交易类型 -> type[{name,value}]
        server.on("Order", "type", (p, s) -> ApiServer.ok("获取成功", "type", s.data.getJSONArray("orderTypes")));
        // 交易详情: id -> info{money,add_time,order_no,bank_num,loanno,fee_money,deal_info,order_type}
        server.on("Order", "info", (p, s) -> {
            JSONObject order = Rows.find(s, u -> u.orders, p.get("id"));
            if (order == null) return ApiServer.fail("交易不存在");
            JSONObject info = Rows.pick(order, "money", "add_time", "order_no", "bank_num", "loanno", "fee_money", "deal_info");
            info.put("order_type", order.getString("type"));
            return ApiServer.ok("获取成功", "info", info);
        });
    }
}
