package com.app.tchwyyj.bean;

/**
 * 在线客服. Nothing reads it.
 */
public class OnlineServiceBean {
}
