// Stands in for the app's back-end, which can't be had: consumption plans of a credit card (Pay/preview,
// Pay/add) and the dates they repeat on (Date controller: by days, weeks or months of the calendar).
package apiserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public class ConsumePlanApi implements ApiServer.Controller {
    @Override
    public void register(ApiServer server) {
        // 按天: start, end (yyyy-MM-dd), num (每 num 天) -> message "yyyy-MM-dd,..."
        server.on("Date", "days", (p, s) -> {
            int num = Integer.parseInt(p.getOrDefault("num", "0"));
            if (num < 1) return ApiServer.fail("请选择重复内容");
            return dates(p, d -> (d.toEpochDay() - LocalDate.parse(p.get("start")).toEpochDay()) % num == 0);
        });
        // 按周: start, end, week ("0,1,...", 0 为周日)
        server.on("Date", "week", (p, s) -> {
            Set<Integer> days = numbers(p.get("week"));
            return dates(p, d -> days.contains(d.getDayOfWeek().getValue() % 7));
        });
        // 按月: start, end, month ("1,15,...", 每月几号)
        server.on("Date", "month", (p, s) -> {
            Set<Integer> days = numbers(p.get("month"));
            return dates(p, d -> days.contains(d.getDayOfMonth()));
        });
        // 消费计划预览: userid, cardid, date ("yyyy-MM-dd,..."), money (每笔消费金额), page -> list{time, money}
        server.on("Pay", "preview", (p, s) -> {
            JSONObject error = check(p, s);
            if (error != null) return error;
            JSONArray list = new JSONArray();
            if (RepayPlanApi.page(p) == 1) {
                for (String day : p.get("date").split(",")) {
                    JSONObject o = new JSONObject(true);
                    o.put("time", day);
                    o.put("money", Rows.money(new BigDecimal(p.get("money"))));
                    list.add(o);
                }
            }
            return ApiServer.ok("获取成功", "list", list);
        });
        // 新增消费计划: userid, cardid, date, money -> 每个日期一笔待执行的消费 (status "0")
        server.on("Pay", "add", (p, s) -> {
            JSONObject error = check(p, s);
            if (error != null) return error;
            State.User user = s.userById(p.get("userid"));
            for (String day : p.get("date").split(",")) {
                JSONObject o = new JSONObject(true);
                o.put("id", String.valueOf(RepayPlanApi.nextPlanId(user)));
                o.put("kind", "consumption");
                o.put("cardid", p.get("cardid"));
                o.put("time", String.valueOf(LocalDate.parse(day).atStartOfDay(ZoneId.systemDefault()).toEpochSecond()));
                o.put("money", Rows.money(new BigDecimal(p.get("money"))));
                o.put("status", "0");
                user.plans.add(o);
            }
            return ApiServer.ok("新增成功");
        });
    }

    /** The dates from start to end (inclusive) that the rule picks, joined by commas as the message. */
    private static JSONObject dates(Map<String, String> p, Predicate<LocalDate> picked) {
        LocalDate start, end;
        try {
            start = LocalDate.parse(p.get("start"));
            end = LocalDate.parse(p.get("end"));
        } catch (RuntimeException e) {
            return ApiServer.fail("请选择开始日期和结束日期");
        }
        if (end.isBefore(start)) return ApiServer.fail("结束日期不能早于开始日期");
        List<String> dates = new ArrayList<>();
        for (LocalDate d = start; !d.isAfter(end); d = d.plusDays(1)) {
            if (picked.test(d)) dates.add(d.toString());
        }
        if (dates.isEmpty()) return ApiServer.fail("所选时间内没有可执行的日期");
        return ApiServer.ok(String.join(",", dates));
    }

    private static Set<Integer> numbers(String text) {
        Set<Integer> numbers = new HashSet<>();
        if (text != null) {
            for (String n : text.split(",")) numbers.add(Integer.parseInt(n.trim()));
        }
        return numbers;
    }

    /** A refusal when the card is not the user's, or the dates or amount are not usable; else null. */
    private static JSONObject check(Map<String, String> p, State s) {
        if (CreditCardApi.card(s.userById(p.get("userid")), p.get("cardid")) == null) return ApiServer.fail("信用卡不存在");
        try {
            for (String day : p.get("date").split(",")) LocalDate.parse(day);
            if (new BigDecimal(p.get("money")).signum() > 0) return null;
        } catch (RuntimeException e) {
            // 下面答复
        }
        return ApiServer.fail("消费信息有误");
    }
}
