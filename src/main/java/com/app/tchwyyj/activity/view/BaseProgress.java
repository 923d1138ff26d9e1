/*
 * Progress-indicator and short-message callbacks that many view interfaces in this package extend.
 */
package com.app.tchwyyj.activity.view;

public interface BaseProgress {

    void showProgress();

    void dismissProgress();

    void showText(String str);

}
