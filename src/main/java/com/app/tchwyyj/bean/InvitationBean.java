package com.app.tchwyyj.bean;

/**
 * 邀请码. The same record as the older InitationBean, under the name the API uses.
 */
public class InvitationBean extends InitationBean {
}
