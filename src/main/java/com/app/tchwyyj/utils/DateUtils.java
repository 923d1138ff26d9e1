/*
 * Counts the days in a given month using Calendar.
 */
package com.app.tchwyyj.utils;

import java.util.Calendar;

public class DateUtils {
    /**
     * 某年某月(1-12)的天数
     */
    public static int getDaysOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Calendar months start at 0, so month 2 becomes index 1 (February), which gives 28 or 29
        // days.
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
