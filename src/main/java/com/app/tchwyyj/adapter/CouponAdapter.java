/*
 * Binds CouponBean rows to item_coupon through BaseRecyclerAdapter, which owns mDatas and
 * mInflater and calls the two overrides.
 */
package com.app.tchwyyj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.tchwyyj.R;
import com.app.tchwyyj.base.BaseRecyclerAdapter;
import com.app.tchwyyj.base.BaseRecyclerViewHolder;
import com.app.tchwyyj.bean.CouponBean;

import java.util.List;

/**
 * 优惠券: amount, title and the last day it can be used.
 */
public class CouponAdapter extends BaseRecyclerAdapter {

    public CouponAdapter(Context context, List<CouponBean> datas) {
        super(context, datas);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        CouponBean bean = (CouponBean) mDatas.get(position);
        // The amount is shown after ¥, so 20 gives ¥20. end_time is shown as received, with no
        // date formatting.
        viewHolder.tvMoney.setText("¥" + bean.getMoney());
        viewHolder.tvName.setText(bean.getTitle());
        viewHolder.tvTime.setText("有效期至：" + bean.getEnd_time());
    }

    @Override
    protected BaseRecyclerViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_coupon, parent, false));
    }

    /**
     * ButterKnife fills these fields from item_coupon's ids.
     */
    static class ViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
