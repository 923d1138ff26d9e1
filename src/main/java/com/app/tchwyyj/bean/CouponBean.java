/*
 * One coupon: id, title, amount and expiry time. All are Strings, so money must be parsed before
 * any arithmetic.
 */
package com.app.tchwyyj.bean;

/**
 * 优惠券.
 */
public class CouponBean {

    private String id;
    private String title;
    private String money;
    private String end_time;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMoney() {
        return money;
    }

    public String getEnd_time() {
        return end_time;
    }
}
