/*
 * Holds one open class for its details page: status and ids, schedule, place, counts and prices,
 * the cancellation rules text, the enrolled students and their comments. Every scalar field is a
 * String, so the caller parses numbers and times. The comments reuse MyCommentBean.CommentBean,
 * and each StuListsBean row carries the ids needed to reach one student.
 */
package com.app.tchwyyj.bean;

import java.util.List;

/**
 * 公开课详情. trained is the time taught so far, HH:mm:ss.
 */
public class OpenClassDetailsBean {

    private String id;
    private String status;
    private String course_id;
    private String course_name;
    private String task_name;
    private String month_day;
    private String start_hour_minute;
    private String end_hour_minute;
    /**
     * For example, "01:30:00" is one hour and thirty minutes; splitting it on ':' gives the hours,
     * minutes and seconds.
     */
    private String trained;
    /**
     * The place comes in four parts: province, city, district and street address.
     */
    private String province;
    private String city;
    private String district;
    private String address;
    /**
     * partake_num and enroll_num arrive as Strings, such as "10" and "12", and need parsing before
     * they can be compared.
     */
    private String partake_num;
    private String enroll_num;
    /**
     * price and all_price are both Strings, so parse them before any sum.
     */
    private String price;
    private String all_price;
    private String cancel_rules_str;
    private List<StuListsBean> stu_lists;
    private List<MyCommentBean.CommentBean> comment;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getCourse_id() {
        return course_id;
    }

    public String getCourse_name() {
        return course_name;
    }

    public String getTask_name() {
        return task_name;
    }

    public String getMonth_day() {
        return month_day;
    }

    public String getStart_hour_minute() {
        return start_hour_minute;
    }

    public String getEnd_hour_minute() {
        return end_hour_minute;
    }

    public String getTrained() {
        return trained;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public String getPartake_num() {
        return partake_num;
    }

    public String getEnroll_num() {
        return enroll_num;
    }

    public String getPrice() {
        return price;
    }

    public String getAll_price() {
        return all_price;
    }

    public String getCancel_rules_str() {
        return cancel_rules_str;
    }

    public List<StuListsBean> getStu_lists() {
        return stu_lists;
    }

    public List<MyCommentBean.CommentBean> getComment() {
        return comment;
    }

    /**
     * An enrolled student. status "2": nothing to rate. ocs_id (the enrolment) and order_id (this
     * open class) address the message thread with the student.
     */
    public static class StuListsBean {

        private String student_id;
        private String ocs_id;
        private String order_id;
        private String nickname;
        private String headimg;
        /**
         * This is a String, so compare it with "2" as text.
         */
        private String status;

        public String getStudent_id() {
            return student_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getStatus() {
            return status;
        }

        public String getOcs_id() {
            return ocs_id;
        }

        public String getOrder_id() {
            return order_id;
        }
    }
}
