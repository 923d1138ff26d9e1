/*
 * Groups four String entries and one nested OpenClassLeaveMessageBean, which carries an order id
 * and an ocs_id, into one object with plain accessors. Setters store values without checks. The
 * outer toString calls the nested bean's toString, so both levels print together in one line.
 */
package com.app.tchwyyj.bean;

/**
 * @Description:  消息中心
 */

public class MessageBeans {

    private String order_center;
    private String leave_message;
    private String order_detail;
    private String system_message;
    /**
     * Null until set. The getter then returns null and toString prints
     * open_class_leave_message=null, so callers must check it before reading its ids.
     */
    private OpenClassLeaveMessageBean open_class_leave_message;

    public String getSystem_message() {
        return system_message;
    }

    public void setSystem_message(String system_message) {
        this.system_message = system_message;
    }

    public String getOrder_center() {
        return order_center;
    }

    public void setOrder_center(String order_center) {
        this.order_center = order_center;
    }

    public String getLeave_message() {
        return leave_message;
    }

    public void setLeave_message(String leave_message) {
        this.leave_message = leave_message;
    }

    public String getOrder_detail() {
        return order_detail;
    }

    public void setOrder_detail(String order_detail) {
        this.order_detail = order_detail;
    }

    public OpenClassLeaveMessageBean getOpen_class_leave_message() {
        return open_class_leave_message;
    }

    public void setOpen_class_leave_message(OpenClassLeaveMessageBean open_class_leave_message) {
        this.open_class_leave_message = open_class_leave_message;
    }


    /**
     * Prints the four strings quoted and the nested bean unquoted, through its own toString.
     */
    @Override
    public String toString() {
        return "MessageBeans{" +
                "order_center='" + order_center + '\'' +
                ", leave_message='" + leave_message + '\'' +
                ", order_detail='" + order_detail + '\'' +
                ", system_message='" + system_message + '\'' +
                ", open_class_leave_message=" + open_class_leave_message +
                '}';
    }

    /**
     * Static nested class, so it can be created without an outer MessageBeans instance. Both ids
     * are Strings, even the numeric-looking ocs_id, so they are compared as text.
     */
    public static class OpenClassLeaveMessageBean {
        /**
         * order_id : Y4050
         * ocs_id : 79
         */

        private String order_id;
        private String ocs_id;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getOcs_id() {
            return ocs_id;
        }

        public void setOcs_id(String ocs_id) {
            this.ocs_id = ocs_id;
        }


        /**
         * Prints only its two ids; a null id appears as 'null' in quotes.
         */
        @Override
        public String toString() {
            return "OpenClassLeaveMessageBean{" +
                    "order_id='" + order_id + '\'' +
                    ", ocs_id='" + ocs_id + '\'' +
                    '}';
        }
    }
}
