/*
 * Holds the whole parcel-tracking reply: the reply's own state and message, and the nested parcel
 * with its trace list.
 */
package com.app.tchwyyj.bean;

import java.util.List;

/**
 * 物流详情, the whole reply (not wrapped in BaseBean).
 */
public class logisticInfoBean {

    /**
     * Because the reply is not wrapped, callers read its status here rather than from a shared
     * wrapper; it is an int, unlike the parcel's text state.
     */
    private int state;
    private String msg;
    private DataBean data;

    public int getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The parcel: carrier, tracking number, the carrier's phone, its state and its traces.
     */
    public static class DataBean {

        private String com;
        private String num;
        private String tel;
        private String state;
        /**
         * Null or empty when the parcel has no traces; check before iterating.
         */
        private List<TracesBean> traces;

        public String getCom() {
            return com;
        }

        public String getNum() {
            return num;
        }

        public String getTel() {
            return tel;
        }

        public String getState() {
            return state;
        }

        public List<TracesBean> getTraces() {
            return traces;
        }

        public static class TracesBean {

            /**
             * Both are text as sent; the list keeps the order the reply gives.
             */
            private String accept_time;
            private String accept_station;

            public String getAccept_time() {
                return accept_time;
            }

            public String getAccept_station() {
                return accept_station;
            }
        }
    }
}
