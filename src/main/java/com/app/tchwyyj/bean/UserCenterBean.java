package com.app.tchwyyj.bean;

/**
 * 个人中心: the same record as RegisterBean (both read personal_center), under the name
 * its callers use.
 */
public class UserCenterBean extends RegisterBean {
}
