/*
 * Base for ListView adapters that keeps the context, the data list and an inflater. It answers
 * count, item and id from the list, so subclasses only write getView.
 */
package com.app.tchwyyj.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView adapter over a list; subclasses write getView.
 */
public abstract class MyBaseAdapter extends BaseAdapter {
    protected Context mContext;
    protected List<?> mData;
    protected LayoutInflater mInflater;

    public MyBaseAdapter(Context mContext, List<?> mData) {
        this.mContext = mContext;
        this.mData = mData;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // mData must not be null here, since this method, unlike BaseRecyclerAdapter, has no null
        // check.
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
