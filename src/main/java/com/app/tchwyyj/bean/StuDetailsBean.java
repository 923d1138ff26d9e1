/*
 * Holds one profile summary as eight String fields: id, nickname, trust, headimg, alipay_auth,
 * wxpay_auth, total_order and praise, each with a plain getter and setter that store values
 * unchecked.
 */
package com.app.tchwyyj.bean;

/**
 * Has no toString override, so printing it gives only the class name and hash code inherited from
 * Object.
 */
public class StuDetailsBean {

    private String id;
    private String nickname;
    private String trust;
    private String headimg;
    private String alipay_auth;
    private String wxpay_auth;
    /**
     * Stored as a String even though it reads as a count, so a caller needs Integer.parseInt or
     * similar, which throws NumberFormatException for null, empty or non-numeric text; the same
     * holds for praise.
     */
    private String total_order;
    private String praise;
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getTrust() {
        return trust;
    }

    public void setTrust(String trust) {
        this.trust = trust;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getAlipay_auth() {
        return alipay_auth;
    }

    public void setAlipay_auth(String alipay_auth) {
        this.alipay_auth = alipay_auth;
    }

    public String getWxpay_auth() {
        return wxpay_auth;
    }

    public void setWxpay_auth(String wxpay_auth) {
        this.wxpay_auth = wxpay_auth;
    }

    public String getTotal_order() {
        return total_order;
    }

    public void setTotal_order(String total_order) {
        this.total_order = total_order;
    }

    public String getPraise() {
        return praise;
    }

    public void setPraise(String praise) {
        this.praise = praise;
    }
}
