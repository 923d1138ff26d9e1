/*
 * Supplies the data for a date and time picker. getMonthData builds day entries starting today,
 * filling up from the next month to reach 30 entries. getHours and getMinute return fixed lists of
 * labels. weekStr maps Calendar's DAY_OF_WEEK number to a Chinese weekday label. The methods keep
 * no shared state between calls.
 */
package com.app.tchwyyj.model;

import android.content.Context;

import com.app.tchwyyj.bean.TimeBean;
import com.app.tchwyyj.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerModel {

    private Context context;

    public TimePickerModel(Context context) {
        this.context = context;
    }

    //根据系统时间,往后三十天日期list
    public List<TimeBean> getMonthData(){
        // Each TimeBean holds year, month and day as strings, plus the label shown in the picker.
        List<TimeBean> timeList = new ArrayList<TimeBean>();

        Calendar currCalendar = Calendar.getInstance();
        int currYear = currCalendar.get(Calendar.YEAR);
        int currMonth = currCalendar.get(Calendar.MONTH);// 得到的月份比实际月份小1
        int currDate = currCalendar.get(Calendar.DATE); // 得到几号

        // Calendar months start at 0, so 1 is added to get a 1-based month. For example, April is
        // read as 3 and passed as 4.
        int maxDate = DateUtils.getDaysOfMonth(currYear, currMonth+1); // 得到月的最大天数

        int index = 0;
        // Walks from today to the last day of this month. For example, on the 20th of a 30-day
        // month it makes 11 entries, for days 20 to 30.
        for (int i = currDate; i <= maxDate; i++) {
            TimeBean timeBean = new TimeBean();
            timeBean.year = String.valueOf(currCalendar.get(Calendar.YEAR));
            timeBean.month = String.valueOf(currCalendar.get(Calendar.MONTH)+1);
            timeBean.dayOfMonth = String.valueOf(i);
            // The first three entries get relative labels. From the fourth on, the label is the
            // month, the day and the weekday.
            if (index == 0) {
                timeBean.textFormat = "今天";
            } else if (index == 1) {
                timeBean.dayOfMonth = String.valueOf(i);
                timeBean.textFormat = "明天";
            } else if (index == 2) {
                timeBean.dayOfMonth = String.valueOf(i);
                timeBean.textFormat = "后天";
            } else {
                timeBean.dayOfMonth = String.valueOf(i);
                // The shared calendar is moved to day i only here, so it can read that day's
                // weekday. The year and month stay the same, because i never goes past maxDate.
                currCalendar.set(Calendar.DATE, i);
                timeBean.textFormat = timeBean.month + "月" + timeBean.dayOfMonth + "日  " + weekStr(currCalendar.get(Calendar.DAY_OF_WEEK));
            }
            timeList.add(timeBean);
            index ++ ;
        }
        //如果时间数量不到30个,从下个月继续补充
        if (timeList.size() < 30){
            Calendar calendar = Calendar.getInstance();
            // A stored month of 11 means December, so the next month is January of the following
            // year.
            if (currMonth >= 11) {  //12月  因为当前的月份比实际小1
                // 将日历控件 move到下一年 ，1月份。
                calendar.set(Calendar.YEAR, currYear + 1);
                calendar.set(Calendar.MONTH, 0);
                calendar.set(Calendar.DATE, 1);
            } else {
                // 到下一个月
                calendar.set(Calendar.YEAR, currYear);
                calendar.set(Calendar.MONTH,  currMonth + 1);
                calendar.set(Calendar.DATE, 1);
            }
            // 得到月的最大天数
            int nextMaxDate = DateUtils.getDaysOfMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1);
            index = 1;
            // Starts at day 1 of the next month. Every entry in this loop gets a date-and-weekday
            // label, never a relative one.
            for (int i = index ; i <= nextMaxDate; i++) {
                TimeBean timeBean = new TimeBean();
                timeBean.year = String.valueOf(calendar.get(Calendar.YEAR));
                timeBean.month = String.valueOf(calendar.get(Calendar.MONTH)+1);
                timeBean.dayOfMonth = String.valueOf(i);
                calendar.set(Calendar.DATE, i);
                timeBean.textFormat = timeBean.month + "月" + timeBean.dayOfMonth + "日  " + weekStr(calendar.get(Calendar.DAY_OF_WEEK));
                timeList.add(timeBean);
                // Stops as soon as the list holds 30 entries.
                if (timeList.size() >= 30) break;//如果超过30个 终止循环

            }
        }
        return timeList;
    }
    /**
     * Returns 24 labels, from 0 to 23 hours.
     */
    public List<String> getHours(){
        List<String> hours = new ArrayList<>();
        for(int i = 0;i<24;i++){
            hours.add(i+"点");
        }
        return hours;
    }
    /**
     * Returns 6 labels, in ten-minute steps from 0 to 50.
     */
    public List<String> getMinute(){
        List<String> minutes = new ArrayList<>();
        for(int i = 0;i<6;i++){
            minutes.add(i*10+"分");
        }
        return minutes;
    }
    /**
     * Expects Calendar.DAY_OF_WEEK, where 1 is Sunday and 2 to 7 are Monday to Saturday. Any value
     * outside 2 to 7 falls through to the Sunday label.
     */
    public String weekStr(int week) {
        String st = "";
        switch (week) {
            case 2:
                st = "周一";
                break;
            case 3:
                st = "周二";
                break;
            case 4:
                st = "周三";
                break;
            case 5:
                st = "周四";
                break;
            case 6:
                st = "周五";
                break;
            case 7:
                st = "周六";
                break;
            case 1:
            default:
                st = "周日";
                break;
        }
        return st;
    }
}
