/*
 * Holds a student's profile and order counts as seen by a teacher, plus the nested open order the
 * teacher may take.
 */
package com.app.tchwyyj.bean;

/**
 * 学生详情. order_info is the student's order still open to the teacher, or null.
 */
public class StudentDetailsBean {

    private String headimg;
    private String nickname;
    private String sex;
    /**
     * Counts arrive as text; parse before arithmetic.
     */
    private String buy_num;
    private String praise;
    /**
     * Check for null before reading its fields; the getter returns it as parsed.
     */
    private OrderInfoBean order_info;

    public String getHeadimg() {
        return headimg;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    public String getBuy_num() {
        return buy_num;
    }

    public String getPraise() {
        return praise;
    }

    public OrderInfoBean getOrder_info() {
        return order_info;
    }

    /**
     * The student's open order; id: the order that 抢单 takes.
     */
    public static class OrderInfoBean {

        /**
         * The value to pass when taking the order; the other fields only describe it.
         */
        private String id;
        private String class_start_time;
        private String class_address;
        private String course_category;
        /**
         * The level the order asks of its teacher, as text.
         */
        private String teacher_level;

        public String getId() {
            return id;
        }

        public String getClass_start_time() {
            return class_start_time;
        }

        public String getClass_address() {
            return class_address;
        }

        public String getCourse_category() {
            return course_category;
        }

        public String getTeacher_level() {
            return teacher_level;
        }
    }
}
