/*
 * Does calendar arithmetic on the default Calendar, converting between the 1 to 12 month numbers
 * used here and Calendar's 0-based months.
 */
package com.belmenix.yibao.utils.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日历计算。月份一律按 1~12 传入和返回
 */
public class CalendarUtil {

    /**
     * 某年某月的天数
     */
    public static int getMonthMaxDay(int year, int month) {
        Calendar c = Calendar.getInstance();
        // clear removes the current time fields so the Calendar lands on day 1 at midnight with
        // nothing carried over from today.
        c.clear();
        // Month 2 becomes index 1, which is February, and gives 28 or 29 days depending on the
        // year.
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 某年某月1号是星期几：1星期日，2星期一 …… 7星期六
     */
    public static int getTheFirstDayOfWeek(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.get(Calendar.DAY_OF_WEEK);
    }

    //今天的年
    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    //今天的月
    public static int getMonth() {
        // Calendar.MONTH is 0-based, so 1 is added to return 1 to 12.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    //今天的日
    public static int getDate() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * "yyyy-MM-dd" 当天零点的毫秒数，解析失败返回 0
     */
    public static long getMilliSecondsFromDate(String date) {
        try {
            // Parsed in the default time zone, so the result is local midnight of that day; a
            // result of 0 means the text could not be parsed.
            return new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
