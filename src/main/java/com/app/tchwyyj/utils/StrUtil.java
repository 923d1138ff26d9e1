/*
 * Removes every ASCII space and ideographic space (U+3000) from the string.
 */
package com.app.tchwyyj.utils;

public class StrUtil {
    /**
     * 去掉所有空格(半角和全角)
     */
    public static String trimAllSpace(String str) {
        return str.replaceAll("[ \u3000]", "");
    }
}
