package com.app.tchwyyj.event;

/**
 * 可用余额, from 我的余额 to 提现.
 */
public class MoneyEvent {

    private String money;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
