/*
 * Abstract base holder that only passes the row view on to RecyclerView.ViewHolder.
 */
package com.app.tchwyyj.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseRecyclerViewHolder extends RecyclerView.ViewHolder{
    public BaseRecyclerViewHolder(View view){
        super(view);
    }
}
