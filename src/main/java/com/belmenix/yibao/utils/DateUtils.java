/*
 * Formats timestamps into date text; every public method except getDateToString2 multiplies its
 * seconds argument by 1000 before building a Date.
 */
package com.belmenix.yibao.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化。后台(PHP)给的时间戳单位是秒，除注明为毫秒的方法外都按秒处理
 */
public class DateUtils {

    /**
     * Builds a new SimpleDateFormat per call in the device's default locale and time zone, so no
     * formatter instance is shared between threads.
     */
    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    /**
     * 秒 -> yyyy-MM-dd
     */
    public static String getDateToString(long seconds) {
        // e.g. 86400 seconds becomes 86400000 ms, which is 1970-01-02 in UTC; in a zone behind UTC
        // the same value shows an earlier day.
        return format("yyyy-MM-dd", seconds * 1000);
    }

    /**
     * 毫秒 -> yyyy-MM-dd
     */
    public static String getDateToString2(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    /**
     * 秒 -> yyyy-MM-dd HH:mm:ss 完整时间
     */
    public static String getCompleteTime(long seconds) {
        return format("yyyy-MM-dd HH:mm:ss", seconds * 1000);
    }

    /**
     * 秒 -> yyyy-MM-dd 只到日
     */
    public static String getCompleteTime2(long seconds) {
        return format("yyyy-MM-dd", seconds * 1000);
    }

    /**
     * 秒 -> MM-dd HH:mm 按月分组的列表里用，年月已在分组标题上
     */
    public static String getCompleteTime3(long seconds) {
        return format("MM-dd HH:mm", seconds * 1000);
    }
}
