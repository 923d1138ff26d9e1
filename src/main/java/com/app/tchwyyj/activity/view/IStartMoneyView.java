/*
 * Money-request form that supplies the balance, bank ID and amount EditText, shows the chosen bank
 * card, and reports success or failure.
 */
package com.app.tchwyyj.activity.view;

import android.widget.EditText;

import com.app.tchwyyj.bean.BankCardBean;

public interface IStartMoneyView extends BaseProgress {
    String getHaveMoney();

    String getBankId();

    EditText getEdtMoney();

    void setBankCardBean(BankCardBean bankCardBean);

    void moneySucess();
    void moneyFailed();
}
