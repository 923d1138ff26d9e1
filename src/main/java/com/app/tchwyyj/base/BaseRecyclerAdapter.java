/*
 * Holds the data list, an inflater and the item-click listener for RecyclerView adapters, and
 * forwards row creation and binding to newViewHolder and showViewHolder. The list is untyped, so
 * each subclass casts its elements. Clicks reach the listener only where a subclass wires them
 * during binding.
 */
package com.app.tchwyyj.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter over a list, for subclasses that only make and fill their view holders.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<BaseRecyclerViewHolder> {
    /**
     * The list is kept by reference. A null list counts as zero rows in getItemCount.
     */
    protected List mDatas;
    protected LayoutInflater mInflater;
    /**
     * This stays null until setOnItemClickListener is called, so a subclass that calls it without
     * a null check needs it set before any row is clicked.
     */
    protected OnItemClickListener mOnItemClickListener;

    public BaseRecyclerAdapter(Context context, List datas) {
        this.mDatas = datas;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        showViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    protected abstract void showViewHolder(BaseRecyclerViewHolder holder, int position);

    protected abstract BaseRecyclerViewHolder newViewHolder(ViewGroup parent, int viewType);

    public interface OnItemClickListener {
        void onItemClick(View v, int position, Object data);

        void onItemLongClick(View v, int position, Object data);
    }
}
