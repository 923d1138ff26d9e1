/*
 * Presenter contract for publishing an open class and initialising its picker view.
 */
package com.app.tchwyyj.presenter.pres;

public interface IPublishOpenClassPres {
    void publishOpenClass();
    void initPickerView();
}
