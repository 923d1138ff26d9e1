/*
 * Shows the teacher's open classes below an optional summary row. Positions are offset by
 * getHeadCount, which is 1 once setCompletedOrderBean has received a non-null summary and 0
 * otherwise, so getItemViewType, onCreateViewHolder and onBindViewHolder agree on which position
 * is the head. The adapter owns the class list, which changes only through addDataListBean and
 * clearDataList. None of the setters notify, so callers must call notifyDataSetChanged after
 * changing data.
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
import com.app.tchwyyj.bean.MyOpenClassBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的公开课: a head row with the completed-class summary (once one is set), then one row per
 * open class. A row tap reports the class and its index in the class list.
 */
public class MyOpenClassAdapter extends RecyclerView.Adapter {
    /**
     * Type 0 is the summary head and type 1 is a class row; onCreateViewHolder treats any value
     * other than 0 as a class row.
     */
    private static final int VIEWTYPE_HEAD = 0;
    private static final int VIEWTYPE_ITEM = 1;

    private MyOpenClassBean.CompletedOrderBean completedOrderBean;
    /**
     * Starts empty rather than null, so getItemCount and addDataListBean work before any data
     * arrives.
     */
    private List<MyOpenClassBean.DataBean> dataList = new ArrayList<>();
    private OnItemClickListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEWTYPE_HEAD) {
            return new ViewHolder_head(inflater.inflate(R.layout.item_openclass_my_head, parent, false));
        }
        return new ViewHolder(inflater.inflate(R.layout.item_openclass_my, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == VIEWTYPE_HEAD) {
            ((ViewHolder_head) holder).bindData(completedOrderBean);
        } else {
            // With a summary set, position 3 maps to dataList index 2; without one it maps to 3.
            // The click listener receives this index, not the adapter position.
            int index = position - getHeadCount();
            ((ViewHolder) holder).bindData(dataList.get(index), index);
        }
    }

    @Override
    public int getItemCount() {
        // One row for the head if there is one, plus one per class: a summary and 5 classes give 6
        // rows.
        return getHeadCount() + dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position < getHeadCount() ? VIEWTYPE_HEAD : VIEWTYPE_ITEM;
    }

    private int getHeadCount() {
        // A null summary removes the head row entirely, which moves every class row up one
        // position.
        return completedOrderBean == null ? 0 : 1;
    }

    /**
     * Each reply carries the summary again, so it replaces the one shown.
     */
    public void setCompletedOrderBean(MyOpenClassBean.CompletedOrderBean completedOrderBean) {
        this.completedOrderBean = completedOrderBean;
    }

    public void addDataListBean(List<MyOpenClassBean.DataBean> list) {
        // A null page is ignored and the current classes stay as they are.
        if (list != null) {
            dataList.addAll(list);
        }
    }

    public void clearDataList() {
        dataList.clear();
    }

    class ViewHolder_head extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_completeNum)
        TextView tvCompleteNum;
        @BindView(R.id.tv_allPrice)
        TextView tvAllPrice;

        public ViewHolder_head(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindData(MyOpenClassBean.CompletedOrderBean bean) {
            // Builds text such as 已完成3节公开课 from the completed count and 共收入120元 from the total
            // income.
            tvCompleteNum.setText("已完成" + bean.getOrder_complete_num() + "节公开课");
            tvAllPrice.setText("共收入" + bean.getAll_price() + "元");
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_courseName)
        TextView tvCourseName;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_addr)
        TextView tvAddr;
        @BindView(R.id.tv_enrollNum)
        TextView tvEnrollNum;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindData(final MyOpenClassBean.DataBean bean, final int position) {
            tvCourseName.setText(bean.getCourse_name());
            tvStatus.setText(getStatusText(bean.getStatus()));
            // Joins month_day, two spaces, and the start and end times with a hyphen between them.
            tvTime.setText(bean.getMonth_day() + "  " + bean.getStart_hour_minute() + "-" + bean.getEnd_hour_minute());
            tvAddr.setText(bean.getAddress());
            // Shows enrolled over capacity, e.g. 已报名4/10人 for enroll_num 4 and partake_num 10.
            tvEnrollNum.setText("已报名" + bean.getEnroll_num() + "/" + bean.getPartake_num() + "人");
            // The listener is read at click time, so one set after binding still receives taps;
            // with none set, taps do nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(bean, position);
                    }
                }
            });
        }
    }

    /**
     * The status names used by the details page.
     */
    private static String getStatusText(String status) {
        // Codes outside these five, and null, produce an empty label rather than an error.
        if ("100".equals(status)) return "报名中";
        if ("200".equals(status)) return "未开始";
        if ("300".equals(status)) return "已开始";
        if ("50".equals(status)) return "已失效";
        if ("666".equals(status)) return "已结束";
        return "";
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(MyOpenClassBean.DataBean dataBean, int position);
    }
}
