/*
 * Shows invitation records through the project's BaseRecyclerAdapter. newViewHolder inflates
 * item_invitation and looks up three text views once per holder, and showViewHolder fills them
 * from the InvitedToRecordBean at the row's position in mDatas.
 */
package com.app.tchwyyj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.tchwyyj.R;
import com.app.tchwyyj.base.BaseRecyclerAdapter;
import com.app.tchwyyj.base.BaseRecyclerViewHolder;
import com.app.tchwyyj.bean.InvitedToRecordBean;

import java.util.List;

/**
 * 邀请记录 rows: the invited teacher's name, phone and registration time.
 */
public class InvitationAdapter extends BaseRecyclerAdapter {

    public InvitationAdapter(Context context, List<InvitedToRecordBean> datas) {
        super(context, datas);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position) {
        // The cast assumes the list given to the constructor holds only InvitedToRecordBean items;
        // any other type fails here with ClassCastException.
        InvitedToRecordBean bean = (InvitedToRecordBean) mDatas.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvName.setText(bean.getFull_name());
        viewHolder.tvMobile.setText(bean.getMobile());
        viewHolder.tvTime.setText(bean.getCreate_time());
    }

    @Override
    protected BaseRecyclerViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_invitation, parent, false));
    }

    static class ViewHolder extends BaseRecyclerViewHolder {
        TextView tvName;
        TextView tvMobile;
        TextView tvTime;

        /**
         * Looks up the views once, when the holder is created, so binding a recycled row only has
         * to set text.
         */
        ViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_name);
            tvMobile = view.findViewById(R.id.tv_mobile);
            tvTime = view.findViewById(R.id.tv_time);
        }
    }
}
