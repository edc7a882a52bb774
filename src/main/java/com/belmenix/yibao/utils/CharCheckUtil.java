/*
 * Accepts exactly 11 digits whose first digit is 1 and second is 3 to 9; null gives false.
 */
package com.belmenix.yibao.utils;

import java.util.regex.Pattern;

/**
 * 输入内容的格式校验
 */
public class CharCheckUtil {

    /**
     * 是否为手机号：1开头的11位数字
     */
    public static boolean isPhoneNum(String phone) {
        return phone != null && Pattern.matches("^1[3-9]\\d{9}$", phone);
    }
}
