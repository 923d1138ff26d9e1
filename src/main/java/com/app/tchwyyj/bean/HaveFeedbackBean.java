/*
 * One submitted feedback with its reply and creation time, all read-only Strings.
 */
package com.app.tchwyyj.bean;

/**
 * 已反馈: a feedback and its reply.
 */
public class HaveFeedbackBean {

    private String content;
    private String reply;
    private String create_time;

    public String getContent() {
        return content;
    }

    public String getReply() {
        return reply;
    }

    public String getCreate_time() {
        return create_time;
    }
}
