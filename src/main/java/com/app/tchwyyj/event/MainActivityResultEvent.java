/*
 * Carries the arguments of one onActivityResult call so that fragments can receive the result.
 */
package com.app.tchwyyj.event;

import android.content.Intent;

/**
 * MainActivity's onActivityResult, handed on to its fragments.
 */
public class MainActivityResultEvent {

    private int requestCode;
    private int resultCode;
    /**
     * Null when the finished activity returned no result Intent, as onActivityResult allows; check
     * before reading extras.
     */
    private Intent data;

    public MainActivityResultEvent(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }
}
