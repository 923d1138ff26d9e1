package com.app.tchwyyj.bean;

/**
 * A fan: id is the student's id.
 */
public class MyFansBean {

    private String id;
    private String nickname;
    private String headimg;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimg() {
        return headimg;
    }
}
