package com.app.tchwyyj.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * GridLayoutManager for grids inside a scrolling page: it measures all its items, so the grid
 * takes its whole height (RecyclerView 28 auto-measures).
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
