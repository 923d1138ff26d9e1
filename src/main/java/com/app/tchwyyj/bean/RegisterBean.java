/*
 * Holds the signed-in teacher's profile, account figures and certificate images as parsed from the
 * server reply. Every field but the head image has only a getter, so values change only by parsing
 * a new reply into a new instance, and setHeadimg is the one in-place edit.
 */
package com.app.tchwyyj.bean;

import java.util.List;

/**
 * The teacher: data of login and personal_center, kept as MyApplication.user and as JSON in pref
 * "user". Counts and flags are text as the callers compare or parse them.
 */
public class RegisterBean {

    private String id;
    private String token;
    private String device_id;
    private String mobile;
    private String headimg;
    private String full_name;
    private String id_card;
    private String sex;  //1男 2女
    private String birthday;
    private String area;
    private String level;
    private String examine;  //-1审核未通过 0审核中 1审核通过
    private String start_order;  //1接单中
    /**
     * Parse before converting: "5400" is 90 minutes, or 1.5 hours.
     */
    private String total_length;  //上课时长 单位:秒
    private String income;
    private String balance;
    private String complete_order_count;
    private String teacher_resume;
    /**
     * Split on "," to get each path, e.g. "a.jpg,b.jpg" gives two images.
     */
    private String qualification_certificate;  //逗号分隔的图片路径
    private String diploma;
    private String certificate_of_honor;
    /**
     * This is the top-level CourseCategoryBean of this package, not the nested type in
     * YueKeConditionBean; it is null when the reply has no good_course.
     */
    private List<CourseCategoryBean> good_course;

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getHeadimg() {
        return headimg;
    }

    /**
     * Changes only this object; the JSON kept in pref "user" still holds the old value until it is
     * saved again, so a restart would bring back the old image.
     */
    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getFull_name() {
        return full_name;
    }

    public String getId_card() {
        return id_card;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getArea() {
        return area;
    }

    public String getLevel() {
        return level;
    }

    public String getExamine() {
        return examine;
    }

    public String getStart_order() {
        return start_order;
    }

    public String getTotal_length() {
        return total_length;
    }

    public String getIncome() {
        return income;
    }

    public String getBalance() {
        return balance;
    }

    public String getComplete_order_count() {
        return complete_order_count;
    }

    public String getTeacher_resume() {
        return teacher_resume;
    }

    public String getQualification_certificate() {
        return qualification_certificate;
    }

    public String getDiploma() {
        return diploma;
    }

    public String getCertificate_of_honor() {
        return certificate_of_honor;
    }

    public List<CourseCategoryBean> getGood_course() {
        return good_course;
    }
}
