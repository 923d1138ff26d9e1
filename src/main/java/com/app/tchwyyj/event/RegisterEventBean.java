/*
 * Holds what each registration step collects, one setter per field, so that a single instance is
 * filled across the steps before it is sent.
 */
package com.app.tchwyyj.event;

/**
 * Registration data collected step by step. hobby is never asked, so it is sent as "".
 */
public class RegisterEventBean {

    /**
     * Every field but hobby starts null and stays null until the step that collects it calls its
     * setter; a getter read before that step returns null.
     */
    private String mobile;
    private String code;
    /**
     * The password and its confirmation are kept apart; nothing here checks that they match, so
     * the caller must.
     */
    private String pwd;
    private String confirm_pwd;
    private String invite_code;
    private String category;
    private String idCard;
    private String full_name;
    private String sex;
    private String birthday;
    private String area;
    private String headimg;
    /**
     * No setter exists, so "" is the only value it ever holds and getHobby never returns null.
     */
    private String hobby = "";

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getConfirm_pwd() {
        return confirm_pwd;
    }

    public void setConfirm_pwd(String confirm_pwd) {
        this.confirm_pwd = confirm_pwd;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getHobby() {
        return hobby;
    }
}
