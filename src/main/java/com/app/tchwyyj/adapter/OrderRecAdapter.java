/*
 * Lists open lesson requests for a teacher to take, each with avatar, nickname, distance, start
 * time and hours, place and category. A row has two tap targets: the tvRob view calls
 * OnRobClickListener.itemClicked with the bean, and the rest of the row posts a sticky
 * StudentDetailsEvent with the student id, order id and ORDER_NO origin, then starts
 * StudentDetailsActivity. The list passed to the constructor is used as is.
 */
package com.app.tchwyyj.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.tchwyyj.ApiService;
import com.app.tchwyyj.R;
import com.app.tchwyyj.activity.StudentDetailsActivity;
import com.app.tchwyyj.bean.OrderRecBean;
import com.app.tchwyyj.event.StudentDetailsEvent;
import com.app.tchwyyj.view.RoundImageView;
import com.bumptech.glide.Glide;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 接单大厅 rows. "抢单" reports orderState 1 to the listener; the row opens the student's page
 * (TA的介绍) with this order, where it can be taken too.
 */
public class OrderRecAdapter extends RecyclerView.Adapter {
    private List<OrderRecBean> list;
    private OnRobClickListener onRobClickListener;

    public OrderRecAdapter(List<OrderRecBean> list) {
        this.list = list;
    }

    public void setOnRobClickListener(OnRobClickListener onRobClickListener) {
        this.onRobClickListener = onRobClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_rec, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        final OrderRecBean bean = list.get(position);
        Glide.with(vh.itemView.getContext()).load(ApiService.Base_URL + bean.getHeadimg())
                .placeholder(R.mipmap.touxiang).error(R.mipmap.touxiang).into(vh.rivHead);
        vh.tvName.setText(bean.getNickname());
        // The distance is shown as given with 米 appended, e.g. a distance of 350 shows 距离350米; no
        // unit conversion happens here.
        vh.tvDistance.setText("距离" + bean.getDistance() + "米");
        vh.tvTime.setText("约课时间: " + bean.getClass_start_time() + "    " + bean.getClass_time() + "课时");
        vh.tvAddr.setText("上课地点: " + bean.getClass_address());
        vh.tvClassify.setText("课程分类: " + bean.getCourse_category());
        // The listener field is read when the view is tapped, so it has to be set before the first
        // tap, not before binding.
        vh.tvRob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter always passes 1 as orderState.
                onRobClickListener.itemClicked(1, bean);
            }
        });
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StudentDetailsEvent event = new StudentDetailsEvent();
                // Unlike the fan list, this event also carries the order id, and ORDER_NO records
                // which screen opened the details page.
                event.setStudent_id(bean.getStudent_id());
                event.setOrder_id(bean.getId());
                event.setWhere(StudentDetailsEvent.Where.ORDER_NO);
                // Posted before startActivity so the sticky event is waiting when the details
                // screen registers.
                EventBus.getDefault().postSticky(event);
                v.getContext().startActivity(new Intent(v.getContext(), StudentDetailsActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return list == null ? 0 : list.size();
    }

    public interface OnRobClickListener {
        void itemClicked(int orderState, OrderRecBean bean);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rivHead)
        RoundImageView rivHead;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvDistance)
        TextView tvDistance;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tvAddr)
        TextView tvAddr;
        @BindView(R.id.tvClassify)
        TextView tvClassify;
        @BindView(R.id.tvRob)
        TextView tvRob;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
