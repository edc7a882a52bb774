/*
 * Masks a phone number for display by keeping the first three and the last four characters.
 */
package com.belmenix.yibao.utils;

/**
 * 数字、号码的处理工具
 */
public class ArithUtil {

    /**
     * 隐藏手机号中间四位，例如 13812345678 显示为 138****5678，调用方保证是11位
     */
    public static String hintPhone(String phone) {
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
