package com.app.tchwyyj.utils;

/**
 * EventBus event that CustomDialog posts when its confirm button is pressed; the message pages
 * delete their selected rows on it.
 */
public class FirstEvent {
    private String msg;

    public FirstEvent(String msg) {
        this.msg = msg;
    }
}
