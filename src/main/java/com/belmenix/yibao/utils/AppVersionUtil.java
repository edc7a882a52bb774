/*
 * Reads the app's own versionName from the package manager.
 */
package com.belmenix.yibao.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 获取本应用的版本信息
 */
public class AppVersionUtil {

    /**
     * 当前版本名，取不到时返回空串
     */
    public static String getVersionName(Context context) {
        try {
            // Looks up this package by its own name with flags 0, so only the basic PackageInfo
            // fields are filled.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
