/*
 * Stores and reads single values in the private preferences file "yibao", picking the typed call
 * from the runtime type of the value or of the default. Reads must use a default of the same type
 * that was saved, since reading a key as int when it was stored as a String throws
 * ClassCastException.
 */
package com.belmenix.yibao.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences存取, 按默认值的类型读取
 */
public class SharedpreferncesUtil {

    private static final String FILE_NAME = "yibao";

    public static void saveData(Context context, String key, Object data) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (data instanceof Boolean) {
            editor.putBoolean(key, (Boolean) data);
        } else if (data instanceof Integer) {
            editor.putInt(key, (Integer) data);
        } else if (data instanceof Long) {
            editor.putLong(key, (Long) data);
        } else if (data instanceof Float) {
            editor.putFloat(key, (Float) data);
        } else {
            // Any other type, including Double and null, is stored as text through String.valueOf,
            // so null becomes "null".
            editor.putString(key, String.valueOf(data));
        }
        // apply writes to disk in the background, and the new value is visible to getData
        // immediately.
        editor.apply();
    }

    public static Object getData(Context context, String key, Object defValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (Float) defValue);
        }
        // A default that matches none of the types above must be a String or null, because it is
        // cast to String here.
        return sp.getString(key, (String) defValue);
    }
}
