/*
 * Single noData callback that list views mix in to show an empty state.
 */
package com.app.tchwyyj.activity.view;

public interface IEmptyView {
    void noData();
}
