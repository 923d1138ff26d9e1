/*
 * Lists the teacher's fans with avatar and nickname, reusing StudentAdapter's row layout and
 * holder with its purchase-count view hidden. Tapping a row posts a sticky StudentDetailsEvent
 * carrying the fan's id and the FANS origin, then starts StudentDetailsActivity, which can pick up
 * the sticky event after it starts. notifyDataSetChanged(List) grows the held list in place for
 * paging.
 */
package com.app.tchwyyj.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.tchwyyj.ApiService;
import com.app.tchwyyj.R;
import com.app.tchwyyj.activity.StudentDetailsActivity;
import com.app.tchwyyj.bean.MyFansBean;
import com.app.tchwyyj.event.StudentDetailsEvent;
import com.bumptech.glide.Glide;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的粉丝. A row opens the fan's page (TA的介绍) as a fan, without the course block.
 */
public class MyFansAdapter extends RecyclerView.Adapter {
    private List<MyFansBean> list;

    public MyFansAdapter(List<MyFansBean> list) {
        this.list = list;
    }

    /**
     * Appends the next page.
     */
    public void notifyDataSetChanged(List<MyFansBean> list) {
        // The list given to the constructor is the one that grows, so it must accept additions,
        // and the caller's reference sees the new rows as well.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StudentAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_student, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StudentAdapter.ViewHolder vh = (StudentAdapter.ViewHolder) holder;
        final MyFansBean bean = list.get(position);
        Glide.with(vh.itemView.getContext()).load(ApiService.Base_URL + bean.getHeadimg())
                .placeholder(R.mipmap.touxiang).error(R.mipmap.touxiang).into(vh.rivHead);
        vh.tvName.setText(bean.getNickname());
        // Hidden on every bind because the shared holder's purchase-count view has no value to
        // show for a fan.
        vh.tvBuyNum.setVisibility(View.GONE);
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StudentDetailsEvent event = new StudentDetailsEvent();
                event.setStudent_id(bean.getId());
                event.setWhere(StudentDetailsEvent.Where.FANS);
                // Posted sticky and before startActivity, so the event is already waiting when the
                // new activity registers.
                EventBus.getDefault().postSticky(event);
                v.getContext().startActivity(new Intent(v.getContext(), StudentDetailsActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
