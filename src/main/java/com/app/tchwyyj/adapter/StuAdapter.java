/*
 * Lists the students of an open class with avatar and nickname, and each bind attaches three
 * separate click handlers to the row. The row tap uses IntroductionByTaActivity's own start
 * helper. The message icon uses a sticky LeaveMsgEvent with the order id and ocs_id. The 评价 view
 * calls evaClick with the position and bean. The adapter owns its list, which only grows, through
 * addDataList.
 */
package com.app.tchwyyj.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.tchwyyj.ApiService;
import com.app.tchwyyj.R;
import com.app.tchwyyj.activity.IntroductionByTaActivity;
import com.app.tchwyyj.activity.OpenClassLeaveMsgActivity;
import com.app.tchwyyj.bean.OpenClassDetailsBean;
import com.app.tchwyyj.event.LeaveMsgEvent;
import com.app.tchwyyj.view.RoundImageView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Students of an open class. The row opens the student's page (TA的介绍), the message icon the
 * message thread with the student, and "评价" goes to the listener.
 */
public class StuAdapter extends RecyclerView.Adapter {
    /**
     * Starts empty and is owned here, so getItemCount needs no null check; no method in this class
     * removes entries.
     */
    private List<OpenClassDetailsBean.StuListsBean> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Only changes the data; the caller notifies.
     */
    public void addDataList(List<OpenClassDetailsBean.StuListsBean> list) {
        // Passing null throws NullPointerException from addAll; an empty list changes nothing.
        this.list.addAll(list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stu, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder vh = (ViewHolder) holder;
        final OpenClassDetailsBean.StuListsBean bean = list.get(position);
        Glide.with(vh.itemView.getContext()).load(ApiService.Base_URL + bean.getHeadimg())
                .placeholder(R.mipmap.touxiang).error(R.mipmap.touxiang).into(vh.rivHead);
        vh.tvName.setText(bean.getNickname());
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the student id to the activity's own start helper instead of using the
                // sticky-event route that the message icon takes.
                IntroductionByTaActivity.startActivity(v.getContext(), bean.getStudent_id());
            }
        });
        vh.ivMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posted sticky before the activity starts, so OpenClassLeaveMsgActivity can read
                // the order and ocs ids once it registers.
                EventBus.getDefault().postSticky(new LeaveMsgEvent(bean.getOrder_id(), bean.getOcs_id()));
                v.getContext().startActivity(new Intent(v.getContext(), OpenClassLeaveMsgActivity.class));
            }
        });
        vh.tvEva.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the adapter position captured when this row was bound, together with its
                // bean.
                onItemClickListener.evaClick(position, bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnItemClickListener {
        void evaClick(int position, OpenClassDetailsBean.StuListsBean bean);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rivHead)
        RoundImageView rivHead;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.ivMsg)
        ImageView ivMsg;
        @BindView(R.id.tvEva)
        TextView tvEva;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
