package com.app.tchwyyj.bean;

/**
 * A student of the teacher: id is the student's id.
 */
public class StudentListBean {

    private String id;
    private String nickname;
    private String headimg;
    private String buy_num;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getBuy_num() {
        return buy_num;
    }
}
