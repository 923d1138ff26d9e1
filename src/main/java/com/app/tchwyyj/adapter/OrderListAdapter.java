/*
 * Lists the teacher's lesson orders with a status label, avatar, nickname, start time and hours,
 * place and category. The list passed to the constructor is kept, and notifyDataChanged grows it
 * in place for paging. A row tap puts the order id, plus a LatLng when both coordinates are
 * present, into a sticky CourseDetailsActEvent and then opens CourseDetailsAct.
 */
package com.app.tchwyyj.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.tchwyyj.ApiService;
import com.app.tchwyyj.R;
import com.app.tchwyyj.activity.CourseDetailsAct;
import com.app.tchwyyj.bean.OrderListBean;
import com.app.tchwyyj.event.CourseDetailsActEvent;
import com.app.tchwyyj.view.RoundImageView;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * My lesson orders. A row opens 课程详情 (CourseDetailsAct) for its order, with the lesson's place.
 */
public class OrderListAdapter extends RecyclerView.Adapter {
    private List<OrderListBean> list;

    public OrderListAdapter(List<OrderListBean> list) {
        this.list = list;
    }

    /**
     * Appends the next page.
     */
    public void notifyDataChanged(List<OrderListBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        final OrderListBean bean = list.get(position);
        String status = bean.getStatus();
        // Maps status codes to labels: 100 gives 待支付, 200 gives 未开始, 300 gives 已开始 and 666 gives
        // 已完成; any other code, or null, shows an empty label.
        vh.tvStatus.setText("100".equals(status) ? "待支付" : "200".equals(status) ? "未开始" :
                "300".equals(status) ? "已开始" : "666".equals(status) ? "已完成" : "");
        Glide.with(vh.itemView.getContext()).load(ApiService.Base_URL + bean.getHeadimg())
                .placeholder(R.mipmap.touxiang).error(R.mipmap.touxiang).into(vh.rivHead);
        vh.tvName.setText(bean.getNickname());
        // Puts two labelled values on one line: the start time, four spaces, then the lesson count
        // followed by 课时.
        vh.tvTime.setText("约课时间: " + bean.getClass_start_time() + "    " + bean.getClass_time() + "课时");
        vh.tvAddr.setText("上课地点: " + bean.getClass_address());
        vh.tvClassify.setText("课程分类: " + bean.getCourse_category());
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseDetailsActEvent event = new CourseDetailsActEvent();
                event.setOrderID(bean.getId());
                // A point is built only when both coordinates are non-empty; otherwise the event
                // goes out without one. Double.parseDouble throws NumberFormatException for text
                // that is not a number, e.g. "abc".
                if (!TextUtils.isEmpty(bean.getLatitude()) && !TextUtils.isEmpty(bean.getLongitude())) {
                    event.setLatLng(new LatLng(Double.parseDouble(bean.getLatitude()), Double.parseDouble(bean.getLongitude())));
                }
                // Posted sticky and before startActivity, so the detail screen finds the order
                // when it registers even though it starts afterwards.
                EventBus.getDefault().postSticky(event);
                v.getContext().startActivity(new Intent(v.getContext(), CourseDetailsAct.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows; notifyDataChanged still needs a non-null list that supports
        // addAll.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rivHead)
        RoundImageView rivHead;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvStatus)
        TextView tvStatus;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tvAddr)
        TextView tvAddr;
        @BindView(R.id.tvClassify)
        TextView tvClassify;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
