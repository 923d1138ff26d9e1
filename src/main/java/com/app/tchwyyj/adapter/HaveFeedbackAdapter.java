/*
 * Binds HaveFeedbackBean rows to item_have_feedback through BaseRecyclerAdapter; the time, content
 * and reply are shown as received.
 */
package com.app.tchwyyj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.tchwyyj.R;
import com.app.tchwyyj.base.BaseRecyclerAdapter;
import com.app.tchwyyj.base.BaseRecyclerViewHolder;
import com.app.tchwyyj.bean.HaveFeedbackBean;

import java.util.List;

/**
 * 已反馈 rows: the time, the feedback text and the reply.
 */
public class HaveFeedbackAdapter extends BaseRecyclerAdapter {

    public HaveFeedbackAdapter(Context context, List<HaveFeedbackBean> datas) {
        super(context, datas);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position) {
        HaveFeedbackBean bean = (HaveFeedbackBean) mDatas.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvTime.setText(bean.getCreate_time());
        viewHolder.tvContent.setText(bean.getContent());
        // A null reply leaves the reply view blank, since setText treats null as empty text.
        viewHolder.tvReply.setText(bean.getReply());
    }

    @Override
    protected BaseRecyclerViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_have_feedback, parent, false));
    }

    /**
     * Looks up its three views once per holder, so rebinding a row only sets text.
     */
    static class ViewHolder extends BaseRecyclerViewHolder {
        TextView tvTime;
        TextView tvContent;
        TextView tvReply;

        ViewHolder(View view) {
            super(view);
            tvTime = view.findViewById(R.id.tv_time);
            tvContent = view.findViewById(R.id.tv_content);
            tvReply = view.findViewById(R.id.tv_reply);
        }
    }
}
