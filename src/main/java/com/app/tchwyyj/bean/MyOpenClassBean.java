/*
 * Holds the teacher's open classes page: a summary of completed classes with their count and total
 * amount, and one page of DataBean rows. Every scalar field is a String, including counts and
 * amounts, so callers must parse them before doing arithmetic.
 */
package com.app.tchwyyj.bean;

import java.util.List;

/**
 * 我的公开课: the completed-class summary and one page of classes.
 */
public class MyOpenClassBean {

    private CompletedOrderBean completed_order;
    private List<DataBean> data;

    public CompletedOrderBean getCompleted_order() {
        return completed_order;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class CompletedOrderBean {

        private String order_complete_num;
        /**
         * all_price is a String, so parse it before adding or comparing it.
         */
        private String all_price;

        public String getOrder_complete_num() {
            return order_complete_num;
        }

        public String getAll_price() {
            return all_price;
        }
    }

    /**
     * status: 100/200/300/50/666, as the details page reads it.
     */
    public static class DataBean {

        private String id;
        /**
         * This is a String, so compare it with "100" and not with 100.
         */
        private String status;
        private String course_name;
        private String month_day;
        private String start_hour_minute;
        private String end_hour_minute;
        private String address;
        /**
         * enroll_num and partake_num are two separate counts, both Strings, so values such as "12"
         * and "10" must be parsed before they are compared.
         */
        private String enroll_num;
        private String partake_num;

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public String getCourse_name() {
            return course_name;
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

        public String getAddress() {
            return address;
        }

        public String getEnroll_num() {
            return enroll_num;
        }

        public String getPartake_num() {
            return partake_num;
        }
    }
}
