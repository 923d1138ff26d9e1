/*
 * Lists comments on a student by reusing EvaAdapter's row layout and holder, whose show method
 * takes avatar, nickname, score, content and time. notifyDataSetChanged(List) grows the list
 * passed to the constructor in place for paging.
 */
package com.app.tchwyyj.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.app.tchwyyj.R;
import com.app.tchwyyj.bean.StuCommentBean;

import java.util.List;

/**
 * Comments on a student (TA的介绍), in EvaAdapter's row.
 */
public class StuEvaluteAdapter extends RecyclerView.Adapter {
    private List<StuCommentBean> list;

    public StuEvaluteAdapter(List<StuCommentBean> list) {
        this.list = list;
    }

    /**
     * Appends the next page.
     */
    public void notifyDataSetChanged(List<StuCommentBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EvaAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_evaluate, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Passes the bean's fields one by one, so EvaAdapter's holder never depends on
        // StuCommentBean itself.
        StuCommentBean bean = list.get(position);
        ((EvaAdapter.ViewHolder) holder).show(bean.getHeadimg(), bean.getNickname(), bean.getScore(), bean.getContent(), bean.getCreate_time());
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return list == null ? 0 : list.size();
    }
}
