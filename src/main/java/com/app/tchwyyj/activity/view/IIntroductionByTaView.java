/*
 * Receives one StuDetailsBean to fill the page, plus progress feedback.
 */
package com.app.tchwyyj.activity.view;

import com.app.tchwyyj.bean.StuDetailsBean;

public interface IIntroductionByTaView extends BaseProgress {
    void setPageData(StuDetailsBean bean);
}
