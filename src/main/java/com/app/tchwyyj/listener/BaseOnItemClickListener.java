/*
 * Generic click callback that passes the adapter, the clicked item, its position and its view.
 */
package com.app.tchwyyj.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface BaseOnItemClickListener<T> {

	void itemClick(RecyclerView.Adapter adapter, T bean, int position, View view);

}
