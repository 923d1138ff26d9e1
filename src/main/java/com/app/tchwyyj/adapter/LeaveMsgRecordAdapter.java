/*
 * Lists the messages left on an order, each with the sender's avatar, nickname, time and text.
 * onBindViewHolder fills a ButterKnife-bound holder from the bean at the position. For messages
 * that carry an address, it shows the address and passes taps on it to the OnAddrClickListener set
 * through setonAddrClickListener. The constructor keeps a reference to the caller's list, so later
 * changes to that list appear once the caller notifies the adapter.
 */
package com.app.tchwyyj.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.tchwyyj.ApiService;
import com.app.tchwyyj.R;
import com.app.tchwyyj.bean.LeaveMsgRecordBean;
import com.app.tchwyyj.view.RoundImageView;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Messages of an order. A message sent with an address (send_address "1") shows it; tapping it
 * goes to the listener.
 */
public class LeaveMsgRecordAdapter extends RecyclerView.Adapter {
    private List<LeaveMsgRecordBean> list;
    private OnAddrClickListener onAddrClickListener;

    public LeaveMsgRecordAdapter(List<LeaveMsgRecordBean> list) {
        this.list = list;
    }

    public void setonAddrClickListener(OnAddrClickListener onAddrClickListener) {
        this.onAddrClickListener = onAddrClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_leave_msg_record, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        final LeaveMsgRecordBean bean = list.get(position);
        // The avatar path is appended to ApiService.Base_URL; the touxiang image shows while
        // loading and again if the load fails.
        Glide.with(vh.itemView.getContext()).load(ApiService.Base_URL + bean.getHeadimg())
                .placeholder(R.mipmap.touxiang).error(R.mipmap.touxiang).into(vh.rivHead);
        vh.tvName.setText(bean.getNickname());
        vh.tvTime.setText(bean.getCreate_time());
        vh.tvMsg.setText(bean.getMessage());
        // Visibility is set on every bind, in both directions, because holders are reused: a row
        // without an address would otherwise keep the visible address of an earlier row.
        vh.tvAddr.setVisibility("1".equals(bean.getSend_address()) ? View.VISIBLE : View.GONE);
        vh.tvAddr.setText("地址: " + bean.getAddress());
        // The click handler is replaced on each bind so that it refers to this row's bean and not
        // the bean of the row the holder showed before.
        vh.tvAddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddrClickListener.addrClicked(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnAddrClickListener {
        void addrClicked(LeaveMsgRecordBean bean);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rivHead)
        RoundImageView rivHead;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tvMsg)
        TextView tvMsg;
        @BindView(R.id.tvAddr)
        TextView tvAddr;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
