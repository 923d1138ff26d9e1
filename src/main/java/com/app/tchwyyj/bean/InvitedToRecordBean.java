package com.app.tchwyyj.bean;

/**
 * 邀请记录: a teacher who registered with the invitation code.
 */
public class InvitedToRecordBean {

    private String full_name;
    private String mobile;
    private String create_time;

    public String getFull_name() {
        return full_name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCreate_time() {
        return create_time;
    }
}
