package com.app.tchwyyj.bean;

/**
 * A teacher's comment on the student.
 */
public class StuCommentBean {

    private String nickname;
    private String headimg;
    private int score;
    private String content;
    private String create_time;

    public String getNickname() {
        return nickname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public int getScore() {
        return score;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }
}
