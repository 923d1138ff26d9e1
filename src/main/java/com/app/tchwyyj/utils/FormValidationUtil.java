/*
 * Regex checks for mobile numbers and for 6 to 16 character alphanumeric passwords. A null
 * argument throws NullPointerException.
 */
package com.app.tchwyyj.utils;

/**
 * 表单验证
 */
public class FormValidationUtil {
    /**
     * 11位手机号
     */
    public static boolean isMobile(String mobile) {
        return mobile.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 6-16位字母或数字
     */
    public static boolean isPassword(String pwd) {
        return pwd.matches("^[A-Za-z0-9]{6,16}$");
    }
}
