/*
 * Shows a parcel's tracking stops, each as an accept station and an accept time, in the order of
 * the list passed in. The list is used as given and is not sorted here.
 */
package com.app.tchwyyj.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.tchwyyj.R;
import com.app.tchwyyj.bean.logisticInfoBean;

import java.util.List;

/**
 * 物流轨迹: each stop of the parcel with its time, in the order the server sends them.
 */
public class LogisticsInfoAdapter extends RecyclerView.Adapter {
    private List<logisticInfoBean.DataBean.TracesBean> list;

    public LogisticsInfoAdapter(List<logisticInfoBean.DataBean.TracesBean> list) {
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_logistics_info, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        // Both fields are read from the bean at the position; the holder's views were bound by
        // ButterKnife in its constructor.
        vh.tvStation.setText(list.get(position).getAccept_station());
        vh.tvTime.setText(list.get(position).getAccept_time());
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing, so the adapter can be attached before
        // the trace data arrives.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_station)
        TextView tvStation;
        @BindView(R.id.tv_time)
        TextView tvTime;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
