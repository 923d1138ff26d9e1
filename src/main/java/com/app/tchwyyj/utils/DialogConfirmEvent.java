package com.app.tchwyyj.utils;

/**
 * EventBus event that CustomDialog posts when its confirm button is pressed; the message pages
 * delete their selected rows on it.
 */
public class DialogConfirmEvent {
    private String msg;

    public DialogConfirmEvent(String msg) {
        this.msg = msg;
    }
}
