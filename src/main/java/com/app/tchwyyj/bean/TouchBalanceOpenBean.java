/*
 * Holds the open-class earnings reply: a total and a page of rows in the nested ListBean.
 */
package com.app.tchwyyj.bean;

import java.util.List;

/**
 * Open-class earnings: count of completed classes and one page of them.
 */
public class TouchBalanceOpenBean {

    /**
     * Text, and a total over all pages, so it can exceed list.size().
     */
    private String order_complete_num;
    private List<ListBean> list;

    public String getOrder_complete_num() {
        return order_complete_num;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One completed class: its name, the month and day as sent, and its earnings, all as text.
     */
    public static class ListBean {

        private String id;
        private String course_name;
        private String month_day;
        private String all_price;

        public String getId() {
            return id;
        }

        public String getCourse_name() {
            return course_name;
        }

        public String getMonth_day() {
            return month_day;
        }

        public String getAll_price() {
            return all_price;
        }
    }
}
