// Stands in for the app's back-end, which can't be had: what the list, money and id handling of
// several controllers share.
package apiserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

class Rows {
    static final int PAGE_SIZE = 10;

    /** Now, as Unix seconds in a string. */
    static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** An amount as the app shows it: two decimals. */
    static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** The amount in the text, or null when it is missing or not a number. */
    static BigDecimal amount(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** One more than the largest numeric id in that list of every user, so ids stay unique. */
    static String nextId(State s, Function<State.User, List<JSONObject>> list) {
        int max = 0;
        for (State.User user : s.users.values()) {
            for (JSONObject row : list.apply(user)) {
                try {
                    max = Math.max(max, Integer.parseInt(row.getString("id")));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return String.valueOf(max + 1);
    }

    /** The row with this id in that list of any user, or null. */
    static JSONObject find(State s, Function<State.User, List<JSONObject>> list, String id) {
        for (State.User user : s.users.values()) {
            JSONObject row = byId(list.apply(user), id);
            if (row != null) return row;
        }
        return null;
    }

    /** The row with this id, or null. */
    static JSONObject byId(List<JSONObject> rows, String id) {
        for (JSONObject row : rows) {
            if (id != null && id.equals(row.getString("id"))) return row;
        }
        return null;
    }

    /** A new object of those keys' values in the given one. */
    static JSONObject pick(Map<String, Object> from, String... keys) {
        JSONObject o = new JSONObject(true);
        for (String key : keys) o.put(key, from.get(key));
        return o;
    }

    static boolean empty(String text) {
        return text == null || text.isEmpty();
    }

    /** Sends a new SMS code to the phone; the reply holds it as info.code. */
    static JSONObject sms(State s, String phone) {
        JSONObject info = new JSONObject();
        info.put("code", s.sendSms(phone));
        return ApiServer.ok("发送成功", "info", info);
    }

    /** Whether the Unix-seconds time lies within the days "yyyy-MM-dd" given (either may be empty). */
    static boolean inDays(String time, String startDay, String endDay) {
        long t = Long.parseLong(time);
        ZoneId zone = ZoneId.systemDefault();
        if (startDay != null && !startDay.isEmpty()
                && t < LocalDate.parse(startDay).atStartOfDay(zone).toEpochSecond()) return false;
        return endDay == null || endDay.isEmpty()
                || t < LocalDate.parse(endDay).plusDays(1).atStartOfDay(zone).toEpochSecond();
    }

    /**
     * The requested page ("page", from 1) of the rows; puts all_page into the reply. A page past the
     * last answers the last one, whose rows the app's lists drop as they end loading more.
     */
    static <T> List<T> page(JSONObject reply, List<T> rows, String page) {
        int last = (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        int p = page == null || page.isEmpty() ? 1 : Math.max(1, Math.min(last, Integer.parseInt(page)));
        reply.put("all_page", String.valueOf(last));
        int from = Math.min((p - 1) * PAGE_SIZE, rows.size());
        return rows.subList(from, Math.min(from + PAGE_SIZE, rows.size()));
    }
}
