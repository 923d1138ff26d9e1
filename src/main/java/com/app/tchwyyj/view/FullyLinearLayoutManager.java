package com.app.tchwyyj.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * LinearLayoutManager for lists inside a scrolling page: it measures all its items, so the list
 * takes its whole height (RecyclerView 28 auto-measures).
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
