/*
 * The details of one withdrawal: amount, time, bank name and card number suffix, with status as a
 * String.
 */
package com.app.tchwyyj.bean;

/**
 * 提现详情. status: -1 提现失败, 0 审核中, 1 已完成. create_time is shown as sent.
 */
public class MoneyDetailsBean {

    private String money;
    private String create_time;
    private String bank_name;
    private String bank_card_number_suffix;
    /**
     * Compare the status as text: "-1", "0" or "1".
     */
    private String status;

    public String getMoney() {
        return money;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getBank_card_number_suffix() {
        return bank_card_number_suffix;
    }

    public String getStatus() {
        return status;
    }
}
