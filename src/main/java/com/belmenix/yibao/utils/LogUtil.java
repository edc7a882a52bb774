/*
 * Passes error-level logs to Log.e only while the global isShowLog flag is true; the flag starts
 * false.
 */
package com.belmenix.yibao.utils;

import android.util.Log;

/**
 * 日志输出, isShowLog为false时不输出
 */
public class LogUtil {

    public static boolean isShowLog = false;

    public static void e(String tag, String msg) {
        if (isShowLog) {
            Log.e(tag, msg);
        }
    }
}
