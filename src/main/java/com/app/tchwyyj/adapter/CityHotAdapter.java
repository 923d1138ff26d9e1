/*
 * Lists hot city names as tags in item_cityhot. Each bind sets the name and a click listener that
 * reads the listener field only when tapped, so a listener set after binding still receives taps.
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

import java.util.List;

/**
 * The hot cities of the city list, one tag per city; a tap reports the city's name.
 */
public class CityHotAdapter extends RecyclerView.Adapter {
    /**
     * Kept by reference; null means no rows.
     */
    private List<String> list;
    private OnItemClickListener listener;

    public CityHotAdapter(List<String> list) {
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cityhot, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).bindData(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Non-static so bindData can read the adapter's listener field.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_hotCity)
        TextView tvHotCity;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Rebinding a recycled holder replaces its click listener, so a tap always reports the
         * city the row shows now.
         */
        public void bindData(final String city) {
            tvHotCity.setText(city);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps before setOnItemClickListener is called are ignored.
                    if (listener != null) {
                        listener.itemClick(city);
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void itemClick(String bean);
    }
}
