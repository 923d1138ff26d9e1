/*
 * Supplies bank-card form fields through getters and receives success or failure callbacks.
 */
package com.app.tchwyyj.activity.view;

public interface IAddBankCardView extends BaseProgress {
    void addSucess();
    void addFailed();
    String getUserName();
    String getCardByBank();
    String getCardByAddr();
    String getCardNum();
}
