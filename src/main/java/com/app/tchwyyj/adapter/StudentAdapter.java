/*
 * Binds one StudentListBean per item_student row: the avatar, the nickname and how many times the
 * student bought. The base class supplies mDatas and mInflater, and routes row creation and
 * binding to newViewHolder and showViewHolder here. The click listener is wired during binding, so
 * each rebind replaces the row's listener.
 */
package com.app.tchwyyj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.tchwyyj.ApiService;
import com.app.tchwyyj.R;
import com.app.tchwyyj.base.BaseRecyclerAdapter;
import com.app.tchwyyj.base.BaseRecyclerViewHolder;
import com.app.tchwyyj.bean.StudentListBean;
import com.app.tchwyyj.view.RoundImageView;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * My students. A row tap goes to the item click listener with the row's index and bean.
 */
public class StudentAdapter extends BaseRecyclerAdapter {

    public StudentAdapter(Context context, List<StudentListBean> datas) {
        super(context, datas);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, final int position) {
        final ViewHolder vh = (ViewHolder) holder;
        // mDatas is a raw List in the base class, so this cast throws ClassCastException if the
        // list holds anything but StudentListBean.
        final StudentListBean bean = (StudentListBean) mDatas.get(position);
        // headimg is a path relative to ApiService.Base_URL. The default avatar shows while
        // loading and also when the load fails.
        Glide.with(vh.itemView.getContext()).load(ApiService.Base_URL + bean.getHeadimg())
                .placeholder(R.mipmap.touxiang).error(R.mipmap.touxiang).into(vh.rivHead);
        vh.tvName.setText(bean.getNickname());
        // buy_num is concatenated as it comes, so a buy_num of 3 shows 购买3次.
        vh.tvBuyNum.setText("购买" + bean.getBuy_num() + "次");
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(vh.itemView, position, bean);
            }
        });
    }

    @Override
    protected BaseRecyclerViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_student, parent, false));
    }

    /**
     * Also the row of MyFansAdapter (same layout).
     */
    static class ViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.rivHead)
        RoundImageView rivHead;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvBuyNum)
        TextView tvBuyNum;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
