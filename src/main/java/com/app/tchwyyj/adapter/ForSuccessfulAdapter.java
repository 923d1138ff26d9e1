/*
 * ListView adapter for the goods of a finished exchange, ProductDetailsBean.GoodsBean items,
 * reusing the item_confirm_an_order layout. MyBaseAdapter supplies mData, mInflater and mContext.
 * getView inflates a row only when no convertView is offered, and keeps the row's ViewHolder as
 * the view's tag for reuse.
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
import com.app.tchwyyj.base.MyBaseAdapter;
import com.app.tchwyyj.bean.ProductDetailsBean;
import com.app.tchwyyj.utils.UrlUtils;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 兑换结果的商品: picture, name, price in points and count (same row as 确认订单).
 */
public class ForSuccessfulAdapter extends MyBaseAdapter {

    public ForSuccessfulAdapter(Context mContext, List<ProductDetailsBean.GoodsBean> mData) {
        super(mContext, mData);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no row to recycle, so one is inflated with a new
        // holder. Otherwise the holder stored in the tag is reused, which avoids binding the views
        // again.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_confirm_an_order, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ProductDetailsBean.GoodsBean bean = (ProductDetailsBean.GoodsBean) mData.get(position);
        Glide.with(mContext).load(UrlUtils.ImageUrl(bean.getMain_picture())).into(viewHolder.ivImg);
        viewHolder.tvName.setText(bean.getOp_name());
        viewHolder.tvPrice.setText(bean.getPrice() + "积分");
        // The count shows as x plus num, for example x3.
        viewHolder.tvNum.setText("x" + bean.getNum());
        return convertView;
    }

    /**
     * Plain holder for a ListView row, not a RecyclerView one; ButterKnife binds its fields from
     * the row view.
     */
    static class ViewHolder {
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_num)
        TextView tvNum;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
