/*
 * Shows one open class's details and reports cancel, start, end and end-enrollment success through
 * separate callbacks.
 */
package com.app.tchwyyj.activity.view;

import com.app.tchwyyj.bean.OpenClassDetailsBean;

public interface IOpenClassDetailsView extends BaseProgress {
    void setPageData(OpenClassDetailsBean dataBean);

    void cancelOpenClassSucess();

    void startOpenClassSucess();

    void endOpenClassSucess();

    void endEnrollSucess();
}
