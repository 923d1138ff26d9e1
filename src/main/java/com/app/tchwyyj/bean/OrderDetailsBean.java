/*
 * Holds one order's details as plain fields with getters and setters: schedule, place, category,
 * price and payment, two status fields, training progress as a lesson count and as seconds, the
 * comment and its flags, fine and refund, and the person's name, head image, nickname and phone.
 * Setters store values unchecked, so null and empty strings pass through. Unlike
 * CourseDetailsBean, fine and refund are Strings here, and class_start_time has only the
 * getStart_class_time/setStart_class_time pair.
 */
package com.app.tchwyyj.bean;

/**
 * Int fields read 0 until set, so an unset price, score, is_content or comment_expire looks the
 * same as a real zero.
 */
public class OrderDetailsBean {

    private String id;
    private String class_start_time;
    private String class_time;
    private String class_address;
    private String course_category;
    private String teacher_level;
    private int pay_all_price;
    private String pay_time;  //付款时间
    private String pay_methods;  //付款方式
    /**
     * status and class_status are separate fields; setting one leaves the other unchanged, so code
     * that reads course state must pick which one it uses.
     */
    private String status;  //课程状态
    private String update_time;  //最后更新时间
    private String trained;  //训练时间  第XX节课
    /**
     * Held as text and never converted in this class. To show the required format, a caller parses
     * it and splits by 60, so 2720 seconds becomes 45min20s.
     */
    private String trained_seconds;  //训练时间  单位:秒   文案上要求的格式：45min20s
    /**
     * is_comment, a String, and is_content, an int, are independent fields; neither setter touches
     * the other.
     */
    private String is_comment;  //是否评论
    private String content;  //评论内容
    private int score;  //评论分数
    private String full_name;  //姓名
    private String  headimg;   //学蚕头像
    private String  total_length;   //总字数
    private String  fans;   //粉丝数量
    private String nickname;   //讲师昵称
    private String mobile;   //电话号码
    private String class_status; //课程状态
    /**
     * A String here but an int in CourseDetailsBean, so moving the value between the two beans
     * needs a parse or a String conversion.
     */
    private String fine;//	罚金
    private String refund;//退回的金额
    private int is_content;  //是否评论
    /**
     * Reads 0 until setComment_expire is called.
     */
    private int comment_expire;   //是否评价



    public int getIs_content() {
        return is_content;
    }

    public void setIs_content(int is_content) {
        this.is_content = is_content;
    }

    public int getComment_expire() {
        return comment_expire;
    }

    public void setComment_expire(int comment_expire) {
        this.comment_expire = comment_expire;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getClass_status() {
        return class_status;
    }

    public void setClass_status(String class_status) {
        this.class_status = class_status;
    }

    public String getTrained_seconds() {
        return trained_seconds;
    }

    public void setTrained_seconds(String trained_seconds) {
        this.trained_seconds = trained_seconds;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getFine() {
        return fine;
    }

    public void setFine(String fine) {
        this.fine = fine;
    }

    public String getRefund() {
        return refund;
    }

    public void setRefund(String refund) {
        this.refund = refund;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The only getter for class_start_time in this class; it is named with the words swapped
     * relative to the field.
     */
    public String getStart_class_time() {
        return class_start_time;
    }

    public void setStart_class_time(String start_class_time) {
        this.class_start_time = start_class_time;
    }

    public String getClass_time() {
        return class_time;
    }

    public void setClass_time(String class_time) {
        this.class_time = class_time;
    }

    public String getClass_address() {
        return class_address;
    }

    public void setClass_address(String class_address) {
        this.class_address = class_address;
    }

    public String getCourse_category() {
        return course_category;
    }

    public void setCourse_category(String course_category) {
        this.course_category = course_category;
    }

    public String getTeacher_level() {
        return teacher_level;
    }

    public void setTeacher_level(String teacher_level) {
        this.teacher_level = teacher_level;
    }

    public int getPay_all_price() {
        return pay_all_price;
    }

    public void setPay_all_price(int pay_all_price) {
        this.pay_all_price = pay_all_price;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getPay_methods() {
        return pay_methods;
    }

    public void setPay_methods(String pay_methods) {
        this.pay_methods = pay_methods;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getTrained() {
        return trained;
    }

    public void setTrained(String trained) {
        this.trained = trained;
    }

    public String getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(String is_comment) {
        this.is_comment = is_comment;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getTotal_length() {
        return total_length;
    }

    public void setTotal_length(String total_length) {
        this.total_length = total_length;
    }

    public String getFans() {
        return fans;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    /**
     * Labels class_start_time as start_class_time and leaves out trained_seconds, nickname,
     * mobile, class_status, fine, refund, is_content and comment_expire, so those values never
     * show up in log lines built from this text.
     */
    @Override
    public String toString() {
        return "OrderDetailsBean{" +
                "id='" + id + '\'' +
                ", start_class_time='" + class_start_time + '\'' +
                ", class_time='" + class_time + '\'' +
                ", class_address='" + class_address + '\'' +
                ", course_category='" + course_category + '\'' +
                ", teacher_level='" + teacher_level + '\'' +
                ", pay_all_price=" + pay_all_price +
                ", pay_time='" + pay_time + '\'' +
                ", pay_methods='" + pay_methods + '\'' +
                ", status='" + status + '\'' +
                ", update_time='" + update_time + '\'' +
                ", trained='" + trained + '\'' +
                ", is_comment='" + is_comment + '\'' +
                ", content='" + content + '\'' +
                ", score=" + score +
                ", full_name='" + full_name + '\'' +
                ", headimg='" + headimg + '\'' +
                ", total_length='" + total_length + '\'' +
                ", fans='" + fans + '\'' +
                '}';
    }
}
