/*
 * Reduces a Date to its year, month and day in the default time zone, so two times on the same day
 * compare as equal.
 */
package com.belmenix.yibao.mhuakuan.bean.date;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/**
 * 日历上的一天：年、月(1~12)、日
 */
public class VDate implements Serializable {
    private int year;
    private int month;
    private int day;

    public VDate(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        year = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 keeps month within 1 to 12.
        month = c.get(Calendar.MONTH) + 1;
        day = c.get(Calendar.DAY_OF_MONTH);
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /**
     * 比较两天的先后：本日期早于 other 返回负数，同一天返回0，晚于返回正数
     */
    public int compare(VDate other) {
        // Only the sign matters: the same year with months 3 and 5 gives -2, and days are compared
        // only when year and month match.
        if (year != other.year) return year - other.year;
        if (month != other.month) return month - other.month;
        return day - other.day;
    }
}
