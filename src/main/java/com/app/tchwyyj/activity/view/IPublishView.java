/*
 * Course publishing form whose getters supply course, time, place, price and participant values.
 * Picker setters fill the course, course-time and date-time choosers, and two callbacks report the
 * result.
 */
package com.app.tchwyyj.activity.view;

import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.TimeBean;
import com.app.tchwyyj.bean.YueKeConditionBean;

import java.util.List;

public interface IPublishView extends BaseProgress {

    /**
     * Every form value, including price, coordinates and participant count, comes back as a
     * String, so the reader does any numeric parsing.
     */
    String getCourseId();
    String getStartTime();
    String getOcId();
    String getFitPeople();
    String getClassAddr();
    String getClassTime();
    String getPrice();
    String getProvince();
    String getCity();
    String getDistrict();
    String getStreet();
    String getLatitude();
    String getLongitude();
    String getParTakeNum();


    void publishSucess();

    void publishFailed();

    void setPickerCourse(BaseBean<YueKeConditionBean> body);
    void setPickerCourseTime();
    /**
     * Dates come as TimeBean items, while hours and minutes come as plain strings.
     */
    void setPickerTimePicker(List<TimeBean> mDateList, List<String> mHourList, List<String> mMinList);

}
