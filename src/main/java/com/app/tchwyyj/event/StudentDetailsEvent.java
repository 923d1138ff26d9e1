package com.app.tchwyyj.event;

/**
 * Opens 学生详情: the student, the order (from the order lists) and where it was opened from.
 */
public class StudentDetailsEvent {

    private String student_id;
    private String order_id;
    private Where where;

    public String getStudent_id() {
        return student_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public Where getWhere() {
        return where;
    }

    public void setWhere(Where where) {
        this.where = where;
    }

    public enum Where {
        STULIST, FANS, ORDER_NO, ORDER_YES
    }
}
