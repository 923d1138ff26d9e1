/*
 * Lists special-offer messages through BaseRecyclerAdapter, formatting each time with
 * CouponsToRemindAdapter.time. Row taps reach mOnItemClickListener with the row view, position and
 * bean, but only if the listener was already set when the row was bound.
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
import com.app.tchwyyj.bean.SpecialOffersBean;

import java.util.List;

/**
 * 特惠消息 rows: title and time, with a dot while the message is unread (is_read "0").
 */
public class SpecialOfferAdapter extends BaseRecyclerAdapter {

    public SpecialOfferAdapter(Context context, List<SpecialOffersBean> datas) {
        super(context, datas);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        SpecialOffersBean bean = (SpecialOffersBean) mDatas.get(position);
        viewHolder.tvTitle.setText(bean.getTitle());
        viewHolder.tvTime.setText(CouponsToRemindAdapter.time(bean.getCreate_time()));
        // Set in both directions on each bind so a recycled row does not keep another message's
        // dot; any is_read other than "0", including null, hides the dot.
        viewHolder.vUnread.setVisibility("0".equals(bean.getIs_read()) ? View.VISIBLE : View.GONE);
        // Checked at bind time, not click time: rows bound before a listener is set get no click
        // handler until they are bound again.
        if (mOnItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(viewHolder.itemView, position, mDatas.get(position));
                }
            });
        }
    }

    @Override
    protected BaseRecyclerViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_special_offer, parent, false));
    }

    static class ViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.v_unread)
        View vUnread;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
