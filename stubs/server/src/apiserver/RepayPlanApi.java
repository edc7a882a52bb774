// Stands in for the app's back-end, which can't be had: repayment plans of a credit card (Repayment and
// Ysb controllers, and the landing plans of the DyRepay controller). An added plan waits in
// User.planDrafts until it is submitted; submitted plan items are kept in User.plans with status "0"
// (pending) until the server marks them otherwise (executed).
package apiserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class RepayPlanApi implements ApiServer.Controller {
    private static final String YSB = "3";
    private static final String LANDING = "4";
    private static final int PAGE = 50;

    @Override
    public void register(ApiServer server) {
        // 添加还款计划: userid, cardid (Ysb: repaycardtoken), type, money (还款总金额), num (每个日期的期数), date ("y-m-d,...")
        server.on("Repayment", "add", (p, s) -> add(p, s, p.get("cardid"), p.get("type")));
        server.on("Repayment", "luodi_add2", (p, s) -> add(p, s, p.get("cardid"), p.get("type")));
        server.on("Ysb", "addPlan", (p, s) -> add(p, s, p.get("repaycardtoken"), YSB));
        // 添加落地计划: userid, cardid, type, money, start_date, end_date (yyyy-MM-dd), consume_type, province, city,
        // pay_type, time_pday (每日次数), num_ptime (每次笔数) -> 草稿: start_date 到 end_date 的每一天, 每天 time_pday 期
        server.on("DyRepay", "add_plan", (p, s) -> {
            Map<String, String> q = new java.util.HashMap<>(p);
            try {
                StringBuilder date = new StringBuilder();
                for (LocalDate d = LocalDate.parse(p.get("start_date")); !d.isAfter(LocalDate.parse(p.get("end_date"))); d = d.plusDays(1)) {
                    date.append(date.length() > 0 ? "," : "").append(d);
                }
                int stages = Integer.parseInt(p.get("num_ptime"));
                if (date.length() == 0 || stages < 1 || stages > 3) return ApiServer.fail("还款信息有误");
                q.put("num", p.get("time_pday"));
                q.put("date", date.toString());
            } catch (RuntimeException e) {
                return ApiServer.fail("还款信息有误");
            }
            JSONObject reply = add(q, s, p.get("cardid"), p.get("type"));
            if ("9999".equals(reply.getString("status"))) {
                JSONObject draft = s.userById(p.get("userid")).planDrafts.get(p.get("cardid") + "/" + p.get("type"));
                for (String key : new String[]{"num_ptime", "consume_type", "province", "city", "pay_type"}) draft.put(key, p.get(key));
            }
            return reply;
        });
        // 计划预览: userid, cardid, type, page -> info{min_money, fee_money, pay_money, repayment_money}, list
        server.on("Repayment", "preview", (p, s) -> preview(p, s, p.get("cardid"), p.get("type"), false));
        server.on("Ysb", "preview", (p, s) -> preview(p, s, p.get("repaycardtoken"), YSB, false));
        server.on("DyRepay", "preview_plan", (p, s) -> preview(p, s, p.get("cardid"), p.get("type"), true));
        // 提交计划: userid, cardid, type
        server.on("Repayment", "dosubmit", (p, s) -> submit(p, s, p.get("cardid"), p.get("type")));
        server.on("Ysb", "dosubmit", (p, s) -> submit(p, s, p.get("repaycardtoken"), YSB));
        server.on("DyRepay", "dosubmit", (p, s) -> submit(p, s, p.get("cardid"), p.get("type")));
        // 待执行 / 已执行计划: userid, cardid, type, page -> all_page, list (Ysb: type "1" 待执行, "2" 已执行)
        server.on("Repayment", "plan", (p, s) -> list(p, s, p.get("cardid"), p.get("type"), true));
        server.on("Repayment", "done", (p, s) -> list(p, s, p.get("cardid"), p.get("type"), false));
        server.on("DyRepay", "plan_luodi", (p, s) -> list(p, s, p.get("cardid"), p.get("type"), true));
        server.on("DyRepay", "done_luodi", (p, s) -> list(p, s, p.get("cardid"), p.get("type"), false));
        server.on("Ysb", "ysbPayList", (p, s) -> list(p, s, p.get("repaycardtoken"), YSB, "1".equals(p.get("type"))));
        // 保证金: userid, cardid -> money{all_money, fee_money, bond_money, account_money}
        server.on("Repayment", "bond", (p, s) -> {
            State.User user = s.userById(p.get("userid"));
            JSONObject info = bond(user, p.get("cardid"));
            if (info == null) return ApiServer.fail("暂无需要缴纳保证金的计划");
            JSONObject money = new JSONObject(true);
            money.put("all_money", info.get("repayment_money"));
            money.put("fee_money", info.get("fee_money"));
            money.put("bond_money", info.get("min_money"));
            money.put("account_money", Rows.money(user.money));
            return ApiServer.ok("获取成功", "money", money);
        });
        // 保证金支付 (支付的替身: 从不收款，答复未支付)
        server.on("Repayment", "paybond", (p, s) -> {
            State.User user = s.userById(p.get("userid"));
            JSONObject info = bond(user, p.get("cardid"));
            if (info == null) return ApiServer.fail("暂无需要缴纳保证金的计划");
            if (user.money.compareTo(info.getBigDecimal("min_money")) < 0) return ApiServer.fail("账户余额不足，请先充值");
            return ApiServer.fail("保证金支付暂未开通");
        });
    }

    private static JSONObject add(Map<String, String> p, State s, String cardId, String type) {
        State.User user = s.userById(p.get("userid"));
        if (CreditCardApi.card(user, cardId) == null) return ApiServer.fail("信用卡不存在");
        if (rate(s, type) == null) return ApiServer.fail("通道不存在");
        try {
            BigDecimal money = new BigDecimal(p.get("money"));
            int num = Integer.parseInt(p.get("num"));
            if (money.signum() <= 0 || num < 1 || dates(p.get("date")).isEmpty()) return ApiServer.fail("还款信息有误");
            JSONObject draft = new JSONObject(true);
            draft.put("money", money.toPlainString());
            draft.put("num", String.valueOf(num));
            draft.put("date", p.get("date"));
            user.planDrafts.put(cardId + "/" + type, draft);
            return ApiServer.ok("添加成功");
        } catch (RuntimeException e) {
            return ApiServer.fail("还款信息有误");
        }
    }

    private static JSONObject preview(Map<String, String> p, State s, String cardId, String type, boolean landing) {
        State.User user = s.userById(p.get("userid"));
        if (CreditCardApi.card(user, cardId) == null) return ApiServer.fail("信用卡不存在");
        JSONObject draft = user.planDrafts.get(cardId + "/" + type);
        if (draft == null) return ApiServer.fail("请先添加还款计划");
        List<JSONObject> items = items(draft, type, rate(s, type));
        JSONArray list = new JSONArray();
        if (page(p) == 1) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            for (JSONObject item : items) {
                JSONObject o = new JSONObject(true);
                if (landing) { // 落地计划: 消费总额、三次消费、还款时间
                    o.put("money", Rows.money(item.getBigDecimal("repayment_money").add(item.getBigDecimal("fee_money"))));
                    o.put("three_money", item.get("third_money"));
                    o.put("repayment_time", format.format(new Date(item.getLongValue("repayment_time") * 1000)));
                } else {
                    o.put("money", item.get("money"));
                    o.put("plan_time", item.get("plan_time"));
                }
                o.put("first_money", item.get("first_money"));
                o.put("second_money", item.get("second_money"));
                o.put("fee_money", item.get("fee_money"));
                o.put("repayment_money", item.get("repayment_money"));
                list.add(o);
            }
        }
        JSONObject reply = ApiServer.ok("获取成功");
        reply.put("info", info(items));
        reply.put("list", list);
        return reply;
    }

    private static JSONObject submit(Map<String, String> p, State s, String cardId, String type) {
        State.User user = s.userById(p.get("userid"));
        if (CreditCardApi.card(user, cardId) == null) return ApiServer.fail("信用卡不存在");
        JSONObject draft = user.planDrafts.remove(cardId + "/" + type);
        if (draft == null) return ApiServer.fail("请先添加还款计划");
        for (JSONObject item : items(draft, type, rate(s, type))) {
            item.put("id", String.valueOf(nextPlanId(user)));
            item.put("cardid", cardId);
            user.plans.add(item);
        }
        return ApiServer.ok("提交成功");
    }

    private static JSONObject list(Map<String, String> p, State s, String cardId, String type, boolean pending) {
        State.User user = s.userById(p.get("userid"));
        if (CreditCardApi.card(user, cardId) == null) return ApiServer.fail("信用卡不存在");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject plan : user.plans) {
            if ("repayment".equals(plan.getString("kind")) && cardId.equals(plan.getString("cardid"))
                    && plan.getString("type").equals(type) && "0".equals(plan.getString("status")) == pending) {
                found.add(plan);
            }
        }
        int from = Math.min((page(p) - 1) * PAGE, found.size());
        JSONObject reply = ApiServer.ok("获取成功");
        reply.put("all_page", String.valueOf((found.size() + PAGE - 1) / PAGE));
        reply.put("list", new JSONArray(new ArrayList<>(found.subList(from, Math.min(from + PAGE, found.size())))));
        return reply;
    }

    /** The card's pending repayment items summed up as a preview's info, or null when it has none. */
    private static JSONObject bond(State.User user, String cardId) {
        if (CreditCardApi.card(user, cardId) == null) return null;
        List<JSONObject> pending = new ArrayList<>();
        for (JSONObject plan : user.plans) {
            if ("repayment".equals(plan.getString("kind")) && cardId.equals(plan.getString("cardid"))
                    && "0".equals(plan.getString("status"))) {
                pending.add(plan);
            }
        }
        return pending.isEmpty() ? null : info(pending);
    }

    /**
     * The plan's items: the amount split evenly over (dates x num) items, from 9:00 of each date; each item
     * is repaid in full, and its fee (amount x the channel's rate) is consumed with it. Type 3 consumes once
     * and repays twice; type 4 consumes three times, the others twice, before one repayment (a landing plan:
     * num_ptime times).
     */
    private static List<JSONObject> items(JSONObject draft, String type, BigDecimal rate) {
        List<LocalDate> dates = dates(draft.getString("date"));
        int num = draft.getIntValue("num");
        List<BigDecimal> amounts = split(draft.getBigDecimal("money"), dates.size() * num);
        List<JSONObject> items = new ArrayList<>();
        for (int i = 0; i < amounts.size(); i++) {
            BigDecimal amount = amounts.get(i);
            BigDecimal fee = amount.multiply(rate).setScale(2, RoundingMode.HALF_UP);
            long time = dates.get(i / num).atTime(9, 0).atZone(ZoneId.systemDefault()).toEpochSecond() + (i % num) * 36000L / num;
            JSONObject o = new JSONObject(true);
            o.put("kind", "repayment");
            o.put("type", type);
            o.put("money", Rows.money(amount));
            o.put("plan_time", String.valueOf(time));
            o.put("fee_money", Rows.money(fee));
            o.put("repayment_money", Rows.money(amount));
            o.put("repayment_fee_money", "0.00");
            o.put("status", "0");
            if (YSB.equals(type)) { // 消费在 repayment_* 字段, 两次还款在 first / second
                o.put("repayment_time", String.valueOf(time));
                stages(o, new String[]{"first", "second"}, split(amount, 2), split(fee, 2), time + 1800);
                o.put("pay_type", "2");
            } else {
                String[] names = java.util.Arrays.copyOf(new String[]{"first", "second", "third"},
                        draft.containsKey("num_ptime") ? draft.getIntValue("num_ptime") : LANDING.equals(type) ? 3 : 2);
                stages(o, names, split(amount.add(fee), names.length), split(fee, names.length), time);
                o.put("repayment_time", String.valueOf(time + 1800L * names.length));
            }
            items.add(o);
        }
        return items;
    }

    private static void stages(JSONObject o, String[] names, List<BigDecimal> money, List<BigDecimal> fee, long time) {
        for (int k = 0; k < names.length; k++) {
            o.put(names[k] + "_time", String.valueOf(time + 1800L * k));
            o.put(names[k] + "_money", Rows.money(money.get(k)));
            o.put(names[k] + "_fee_money", Rows.money(fee.get(k)));
        }
    }

    /** Totals: repaid, fees, consumed (repaid + fees), and the least balance one item needs. */
    private static JSONObject info(List<JSONObject> items) {
        BigDecimal total = BigDecimal.ZERO, fees = BigDecimal.ZERO, min = BigDecimal.ZERO;
        for (JSONObject item : items) {
            BigDecimal amount = item.getBigDecimal("repayment_money"), fee = item.getBigDecimal("fee_money");
            total = total.add(amount);
            fees = fees.add(fee);
            min = min.max(amount.add(fee));
        }
        JSONObject info = new JSONObject(true);
        info.put("min_money", Rows.money(min));
        info.put("fee_money", Rows.money(fees));
        info.put("pay_money", Rows.money(total.add(fees)));
        info.put("repayment_money", Rows.money(total));
        return info;
    }

    /** n parts of value, two decimals each; the last takes what rounding left over. */
    private static List<BigDecimal> split(BigDecimal value, int n) {
        BigDecimal each = value.divide(BigDecimal.valueOf(n), 2, RoundingMode.DOWN);
        List<BigDecimal> parts = new ArrayList<>();
        for (int k = 0; k < n - 1; k++) parts.add(each);
        parts.add(value.subtract(each.multiply(BigDecimal.valueOf(n - 1))));
        return parts;
    }

    /** "2024-5-1,2024-5-3" (picked on the calendar) in date order. */
    private static List<LocalDate> dates(String text) {
        TreeSet<LocalDate> dates = new TreeSet<>();
        for (String day : text.split(",")) {
            String[] ymd = day.trim().split("-");
            dates.add(LocalDate.of(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2])));
        }
        return new ArrayList<>(dates);
    }

    /** The channel's rate from data.json card_channels, or null for an unknown channel. */
    private static BigDecimal rate(State s, String type) {
        for (Object c : s.data.getJSONArray("card_channels")) {
            if (((JSONObject) c).getString("type").equals(type)) return ((JSONObject) c).getBigDecimal("rate");
        }
        return null;
    }

    static int nextPlanId(State.User user) {
        int max = 0;
        for (JSONObject plan : user.plans) max = Math.max(max, plan.getIntValue("id"));
        return max + 1;
    }

    static int page(Map<String, String> p) {
        return p.get("page") == null ? 1 : Integer.parseInt(p.get("page"));
    }
}
