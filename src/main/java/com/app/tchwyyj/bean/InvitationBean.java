/*
 * Holds one invitation code string, which stays null until the setter or deserialization fills it.
 */
package com.app.tchwyyj.bean;

public class InvitationBean {

    private String invitation_code;

    public String getInvitation_code() {
        return invitation_code;
    }

    public void setInvitation_code(String invitation_code) {
        this.invitation_code = invitation_code;
    }
}
