/*
 * Carries the withdrawal history: count as a String, and one page of ListBean rows, each with its
 * amount, time and status.
 */
package com.app.tchwyyj.bean;

import java.util.List;

/**
 * 历史提现: count and one page of withdrawals.
 */
public class HistoryMoneyBean {

    private String count;
    private List<ListBean> list;

    public String getCount() {
        return count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String id;
        private String money;
        private String create_time;
        /**
         * status is a String, so compare it with "1" and not with 1.
         */
        private String status;  //-1提现失败 0审核中 1已完成

        public String getId() {
            return id;
        }

        public String getMoney() {
            return money;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getStatus() {
            return status;
        }
    }
}
