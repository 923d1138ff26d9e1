/*
 * Shows the address of each Baidu PoiInfo search result as one RecyclerView row. The adapter keeps
 * the list object given to its constructor, and notifyDataSetChanged(List) refills that same
 * object in place. Each row forwards its click, with its position and PoiInfo, to the listener set
 * by setOnItemClickListener, if there is one.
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
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class PoiSearchAdapter extends RecyclerView.Adapter {
    private List<PoiInfo> poiInfos;


    public PoiSearchAdapter(List<PoiInfo> poiInfos) {
        this.poiInfos = poiInfos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_poisearch, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).bindData(position);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so no row is ever bound against it.
        return poiInfos == null ? 0 : poiInfos.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_addr)
        TextView tvAddr;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * The click handler keeps the bound position and reads poiInfos at that index only when
         * clicked, so the listener gets whatever item is stored there at that moment.
         */
        public void bindData(final int position) {
            tvAddr.setText(poiInfos.get(position).address);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.itemClicked(position, poiInfos.get(position));
                    }
                }
            });
        }

    }

    /**
     * 刷新数据
     */
    public void notifyDataSetChanged(List<PoiInfo> allPoi) {
        // A null argument is ignored and leaves the rows as they are. Otherwise the constructor's
        // list is cleared and refilled rather than replaced, so that list must be mutable and the
        // caller holding it sees the new contents too.
        if (allPoi != null) {
            poiInfos.clear();
            poiInfos.addAll(allPoi);
            notifyDataSetChanged();
        }
    }

    /**
     * 单击接口
     */
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void itemClicked(int position, PoiInfo poiInfo);
    }

    /**
     * Row handlers read this field at click time, so a new or null listener also applies to rows
     * that are already bound.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
