/*
 * Binds the goods of an order being confirmed, CartIndexBean.ListBean items, to
 * item_confirm_an_order rows. BaseRecyclerAdapter supplies mDatas and mInflater and calls
 * newViewHolder to create rows and showViewHolder to fill them.
 */
package com.app.tchwyyj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.tchwyyj.R;
import com.app.tchwyyj.base.BaseRecyclerAdapter;
import com.app.tchwyyj.base.BaseRecyclerViewHolder;
import com.app.tchwyyj.bean.CartIndexBean;
import com.app.tchwyyj.utils.UrlUtils;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 确认订单的商品: picture, name, price in points and count.
 */
public class ConfirmAnOrderAdapter extends BaseRecyclerAdapter {
    /**
     * Kept for Glide; the base class is given the same context.
     */
    private Context mContext;

    public ConfirmAnOrderAdapter(Context context, List<CartIndexBean.ListBean> datas) {
        super(context, datas);
        mContext = context;
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        CartIndexBean.ListBean bean = (CartIndexBean.ListBean) mDatas.get(position);
        // The picture field is passed through UrlUtils.ImageUrl to build the address Glide loads.
        Glide.with(mContext).load(UrlUtils.ImageUrl(bean.getMain_picture())).into(viewHolder.ivImg);
        viewHolder.tvName.setText(bean.getOp_name());
        // Price is in points, so 300 shows as 300积分; the count shows as x2 for num 2.
        viewHolder.tvPrice.setText(bean.getPrice() + "积分");
        viewHolder.tvNum.setText("x" + bean.getNum());
    }

    @Override
    protected BaseRecyclerViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_confirm_an_order, parent, false));
    }

    /**
     * Bindings follow item_confirm_an_order's ids; ForSuccessfulAdapter binds the same ids.
     */
    static class ViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_num)
        TextView tvNum;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
