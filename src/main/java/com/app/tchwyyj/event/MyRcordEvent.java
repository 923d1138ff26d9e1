/*
 * Pairs a title string with a RegisterEventBean. Both are null until set, since only the default
 * constructor exists.
 */
package com.app.tchwyyj.event;

public class MyRcordEvent {
    private String title;
    private RegisterEventBean registerEventBean;

    public RegisterEventBean getRegisterEventBean() {
        return registerEventBean;
    }

    public void setRegisterEventBean(RegisterEventBean registerEventBean) {
        this.registerEventBean = registerEventBean;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
