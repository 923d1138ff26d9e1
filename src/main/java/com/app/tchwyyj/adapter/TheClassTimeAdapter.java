/*
 * Shows one TheClassTimeBean per item_the_class_time row: when the lesson started, its category
 * and its length in minutes. Rows have no click handling; the base class only forwards row
 * creation and binding here.
 */
package com.app.tchwyyj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.tchwyyj.R;
import com.app.tchwyyj.base.BaseRecyclerAdapter;
import com.app.tchwyyj.base.BaseRecyclerViewHolder;
import com.app.tchwyyj.bean.TheClassTimeBean;

import java.util.List;

/**
 * Rows of 上课时长: lesson start time, category and length (seconds shown as minutes).
 */
public class TheClassTimeAdapter
    extends BaseRecyclerAdapter
{
    public TheClassTimeAdapter(Context context, List datas)
    {
        super(context, datas);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position)
    {
        ViewHolder viewHolder = (ViewHolder) holder;
        // This casts a raw list element, so any other type in the list throws ClassCastException.
        TheClassTimeBean bean = (TheClassTimeBean) mDatas.get(position);
        viewHolder.tvTime.setText("上课时间: " + bean.getClass_start_time());
        viewHolder.tvCategory.setText("课程分类: " + bean.getCourse_category());
        // class_length must be a whole number of seconds written as a string, or parseInt throws
        // NumberFormatException. Integer division drops the remainder: 150 seconds shows 2分钟, and
        // anything under 60 shows 0分钟.
        viewHolder.tvLength.setText(Integer.parseInt(bean.getClass_length()) / 60 + "分钟");
    }

    @Override
    protected BaseRecyclerViewHolder newViewHolder(ViewGroup parent, int viewType)
    {
        return new ViewHolder(mInflater.inflate(R.layout.item_the_class_time, parent, false));
    }

    static class ViewHolder
        extends BaseRecyclerViewHolder
    {
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_category)
        TextView tvCategory;
        @BindView(R.id.tv_length)
        TextView tvLength;

        ViewHolder(View view)
        {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
