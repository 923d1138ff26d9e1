/*
 * Callbacks a list screen gets when a refresh or a load-more finishes.
 */
package com.app.tchwyyj.activity.view;

public interface BaseListState {
    //刷新完毕
    void refreshComplete();

    void loadMoreComplete();
}
