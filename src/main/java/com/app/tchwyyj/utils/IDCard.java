/*
 * Validates an 18-character ID number step by step and returns the reason for the first check that
 * fails, or an empty string when all checks pass. The checks run in order: length, digits, region
 * prefix, birth date, then the weighted checksum.
 */
package com.app.tchwyyj.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 18位身份证号校验
 */
public class IDCard {
    /**
     * The region codes are wrapped in commas so that contains matches only whole two-digit codes.
     */
    private static final String PROVINCES = ",11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,50,51,52,53,54,61,62,63,64,65,71,81,82,91,";
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    /**
     * @return "" when the number is valid, else the reason
     */
    public static String IDCardValidate(String IDStr) {
        if (IDStr == null || IDStr.length() != 18) {
            return "身份证号码长度应该为18位";
        }
        String first17 = IDStr.substring(0, 17);
        if (!first17.matches("\\d{17}")) {
            return "身份证号码前17位都应为数字";
        }
        if (!PROVINCES.contains("," + first17.substring(0, 2) + ",")) {
            return "身份证地区编码错误";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient parsing rejects dates such as month 13 instead of rolling them over into the
        // next year.
        format.setLenient(false);
        try {
            Date birth = format.parse(first17.substring(6, 14));
            if (birth.after(new Date()) || Integer.parseInt(first17.substring(6, 10)) < 1900) {
                return "身份证生日不在有效范围";
            }
        } catch (ParseException e) {
            return "身份证生日无效";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (first17.charAt(i) - '0') * WEIGHTS[i];
        }
        // The weighted sum of the first 17 digits, mod 11, indexes CHECK_CODES. A lowercase x is
        // accepted through toUpperCase.
        if (Character.toUpperCase(IDStr.charAt(17)) != CHECK_CODES.charAt(sum % 11)) {
            return "身份证无效，不是合法的身份证号码";
        }
        return "";
    }
}
