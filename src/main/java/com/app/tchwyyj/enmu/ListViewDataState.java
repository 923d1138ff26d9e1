/*
 * Two list update modes: pull-down refresh, or pull-up to load more.
 */
package com.app.tchwyyj.enmu;

public enum ListViewDataState {
    /**
     * 下拉刷新
     */
    REFRESH,
    /**
     * 上拉加载更多
     */
    LOADMORE
}
