/*
 * Holds four message counts as ints, one each for coupon, system, special and overall messages,
 * with plain getters and setters.
 */
package com.app.tchwyyj.bean;

public class MessageNumBean {
    private int coupon_msg_num;
    private int system_msg_num;
    private int special_msg_num;
    /**
     * Stored on its own rather than summed from the other three. After setting coupon to 2 and
     * system to 3, it still reads 0 unless setAll_msg_num is also called.
     */
    private int all_msg_num;

    public int getCoupon_msg_num() {
        return coupon_msg_num;
    }

    public void setCoupon_msg_num(int coupon_msg_num) {
        this.coupon_msg_num = coupon_msg_num;
    }

    public int getSystem_msg_num() {
        return system_msg_num;
    }

    public void setSystem_msg_num(int system_msg_num) {
        this.system_msg_num = system_msg_num;
    }

    public int getSpecial_msg_num() {
        return special_msg_num;
    }

    public void setSpecial_msg_num(int special_msg_num) {
        this.special_msg_num = special_msg_num;
    }

    public int getAll_msg_num() {
        return all_msg_num;
    }

    public void setAll_msg_num(int all_msg_num) {
        this.all_msg_num = all_msg_num;
    }
}
