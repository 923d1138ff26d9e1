/*
 * Reports close-switch and open-switch results as integer codes, with progress feedback.
 */
package com.app.tchwyyj.activity.view;

public interface IOrderRecSettingView extends BaseProgress {

    void closeSwitchStateResult(int code);

    void openSwitchStateResult(int code);

}
