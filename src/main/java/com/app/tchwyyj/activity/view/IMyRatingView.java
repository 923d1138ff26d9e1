/*
 * Receives a whole MyCommentBean, with refresh, load-more and empty-state callbacks.
 */
package com.app.tchwyyj.activity.view;

import com.app.tchwyyj.bean.MyCommentBean;

public interface IMyRatingView extends BaseProgress, BaseListState, IEmptyView {
    void setData(MyCommentBean body);
}
