/*
 * Shows notification titles in a RecyclerView, one row per NotificationCenter entry in the given
 * list, and a null list gives zero rows. Each bound row wires its delete text to the registered
 * OnDelClickListener with the row position and entry. The adapter removes nothing on that tap. The
 * caller removes the row by calling delItemData.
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
import com.app.tchwyyj.bean.HomePageBean;

import java.util.List;

public class NotifiCationCenterAdapter
    extends RecyclerView.Adapter
{
    /**
     * Stored by reference, so delItemData removes entries from the caller's own list.
     */
    private List<HomePageBean.NotificationCenter> notifyCenter;

    public NotifiCationCenterAdapter(List<HomePageBean.NotificationCenter> notifyCenter)
    {
        this.notifyCenter = notifyCenter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notificationcenter, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        ((ViewHolder) holder).bindData(notifyCenter.get(position), position);
    }

    @Override
    public int getItemCount()
    {
        return notifyCenter == null ? 0 : notifyCenter.size();
    }

    public class ViewHolder
        extends RecyclerView.ViewHolder
    {

        @BindView(R.id.tvText)
        TextView tvText;
        @BindView(R.id.tvDel)
        TextView tvDel;

        public ViewHolder(View view)
        {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindData(final HomePageBean.NotificationCenter data, final int position)
        {
            tvText.setText(data.getTitle());
            // The handler captures position and data at bind time. A tap made while no listener is
            // set does nothing.
            tvDel.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (onDelClickListener != null)
                    {
                        onDelClickListener.delClicked(position,data);
                    }
                }
            });
        }
    }
    public void delItemData(int position)
    {
        // Position must be within the list, and the list must be non-null and allow removal.
        // notifyDataSetChanged rebinds every row, so the positions captured by handlers match the
        // shifted list again.
        notifyCenter.remove(position);
        notifyDataSetChanged();
    }
    private OnDelClickListener onDelClickListener;

    public void setOnDelClickListener(OnDelClickListener onDelClickListener)
    {
        this.onDelClickListener = onDelClickListener;
    }

    public interface OnDelClickListener
    {
        void delClicked(int position,HomePageBean.NotificationCenter data);
    }
}
