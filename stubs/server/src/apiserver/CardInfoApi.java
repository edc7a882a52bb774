// Stands in for the app's back-end, which can't be had: the detail of one credit card (DyRepay/card_info),
// from which the plan screens start. Same answer as the card area's own; the card's "bind" holds the
// landing channel types it is bound to.
package apiserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;

public class CardInfoApi implements ApiServer.Controller {
    @Override
    public void register(ApiServer server) {
        // 信用卡详情: cardid, type, userid -> info{bank_name, realname, bank_num, statement_date, repayment_date,
        // money (待还金额), phone, bind ("1" 已在该通道绑卡)}
        server.on("DyRepay", "card_info", (p, s) -> {
            State.User user = s.userById(p.get("userid"));
            JSONObject card = CreditCardApi.card(user, p.get("cardid"));
            if (card == null) return ApiServer.fail("信用卡不存在");
            BigDecimal money = BigDecimal.ZERO;
            for (JSONObject plan : user.plans) {
                if (card.getString("id").equals(plan.getString("cardid")) && "repayment".equals(plan.getString("kind"))
                        && "0".equals(plan.getString("status"))) money = money.add(plan.getBigDecimal("repayment_money"));
            }
            JSONArray bind = card.getJSONArray("bind");
            JSONObject info = new JSONObject(true);
            info.put("bank_name", card.get("bank_name"));
            info.put("realname", card.get("name"));
            info.put("bank_num", card.get("bank_num"));
            info.put("statement_date", card.get("statement_date"));
            info.put("repayment_date", card.get("repayment_date"));
            info.put("money", RepayPlanApi.str(money));
            info.put("phone", card.get("phone"));
            info.put("bind", bind != null && bind.contains(p.get("type")) ? "1" : "0");
            JSONObject reply = ApiServer.ok("获取成功");
            reply.put("info", info);
            return reply;
        });
    }
}
