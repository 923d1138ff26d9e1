package com.app.tchwyyj.bean;

/**
 * A bound bank card. bank_card_number is what shows after "尾号". Posted when a card is picked.
 */
public class BankCardBean {

    private String id;
    private String bank_name;
    private String bank_card_number;

    public String getId() {
        return id;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getBank_card_number() {
        return bank_card_number;
    }
}
