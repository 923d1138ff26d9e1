/*
 * Holds one course record as plain fields with getters and setters: schedule, place, category,
 * price, payment, fine and refund, status, training progress, the comment and its score, and the
 * person's name, head image and counts. Setters store values as given, with no checks, so null and
 * empty strings pass through unchanged. class_start_time has two accessor pairs,
 * getClass_start_time/setClass_start_time and getStart_class_time/setStart_class_time, and all
 * four read or write that same field, so a value set through either pair is seen through both.
 */
package com.app.tchwyyj.bean;

/**
 * Money and level figures are int, while total_length and fans are String even though they read as
 * counts, so callers must parse those two before doing arithmetic.
 */
public class CourseDetailsBean {

    private String id;
    private String class_start_time;
    private String class_time;
    private String class_address;
    private String course_category;
    private String teacher_level;
    /**
     * An int that reads 0 until a setter runs, so an unset price cannot be told apart from a real
     * price of zero.
     */
    private int pay_all_price;
    private int level;  //等级
    /**
     * Kept as an int here, while OrderDetailsBean holds fine and refund as String, so code that
     * copies values between the two beans must convert them.
     */
    private int fine;  //罚金
    private int fine_type;  //罚金的截止时间
    private int refund;  //退款金额

    private String pay_time;  //付款时间
    private String pay_methods;  //付款方式
    private String status;  //课程状态
    private String update_time;  //最后更新时间
    private String trained;  //训练时间
    /**
     * A String, not a boolean; its text is returned as stored, so callers compare it against
     * whatever values they expect.
     */
    private String is_comment;  //是否评论
    private String content;  //评论内容
    /**
     * Like the other int fields, reads 0 before setScore is called, so an unset score and a score
     * of zero look the same.
     */
    private int score;  //评论分数

    private String full_name;  //姓名
    private String  headimg;   //学蚕头像
    private String  total_length;   //总字数
    private String  fans;   //粉丝数量

    /**
     * Builds a one-line dump of the fields for logging. It includes mobile but not nickname, so
     * nickname never appears in this text, and a null String prints as the word null inside
     * quotes, for example id='null'.
     */
    @Override
    public String toString() {
        return "CourseDetailsBean{" +
                "id='" + id + '\'' +
                ", class_start_time='" + class_start_time + '\'' +
                ", class_time='" + class_time + '\'' +
                ", class_address='" + class_address + '\'' +
                ", course_category='" + course_category + '\'' +
                ", teacher_level='" + teacher_level + '\'' +
                ", pay_all_price=" + pay_all_price +
                ", level=" + level +
                ", fine=" + fine +
                ", fine_type=" + fine_type +
                ", refund=" + refund +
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
                ", mobile='" + mobile + '\'' +
                '}';
    }

    /**
     * Reads the same field as getStart_class_time, so both getters always return the same value.
     */
    public String getClass_start_time() {
        return class_start_time;
    }

    public void setClass_start_time(String class_start_time) {
        this.class_start_time = class_start_time;
    }

    /**
     * Declared after toString among the methods; where a field sits in the class body does not
     * change how it is stored or read.
     */
    private String nickname;   //讲师昵称
    private String mobile;   //电话号码
    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Second getter for class_start_time with the words swapped; it returns exactly what
     * getClass_start_time returns.
     */
    public String getStart_class_time() {
        return class_start_time;
    }

    /**
     * Writes class_start_time, the same field setClass_start_time writes, so whichever of the two
     * setters runs last decides the value.
     */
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

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getFine() {
        return fine;
    }

    public void setFine(int fine) {
        this.fine = fine;
    }

    public int getFine_type() {
        return fine_type;
    }

    public void setFine_type(int fine_type) {
        this.fine_type = fine_type;
    }

    /**
     * Returns the stored int as is; nothing here relates refund to pay_all_price or fine.
     */
    public int getRefund() {
        return refund;
    }

    public void setRefund(int refund) {
        this.refund = refund;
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
}
