/*
 * Binds GoodsRecommendBean rows, or rows of any subclass, to item_credits_exchang through
 * BaseRecyclerAdapter. Each bind loads the picture through UrlUtils.ImageUrl and Glide and sets
 * the name and price. It also attaches a click listener that passes the row's view, position and
 * bean to mOnItemClickListener.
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
import com.app.tchwyyj.bean.GoodsRecommendBean;
import com.app.tchwyyj.utils.UrlUtils;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Goods rows (积分兑换区's recommended goods, and one category's goods): picture, name and price in
 * points. A tap goes to the item listener.
 */
public class CreditsExchangAdapter extends BaseRecyclerAdapter {
    private Context mContext;

    /**
     * The wildcard lets a list of a GoodsRecommendBean subclass be shown without copying it.
     */
    public CreditsExchangAdapter(Context context, List<? extends GoodsRecommendBean> datas) {
        super(context, datas);
        mContext = context;
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final GoodsRecommendBean bean = (GoodsRecommendBean) mDatas.get(position);
        Glide.with(mContext).load(UrlUtils.ImageUrl(bean.getMain_picture())).into(viewHolder.ivImg);
        viewHolder.tvName.setText(bean.getName());
        // Price is in points; 150 shows as 150积分.
        viewHolder.tvPrice.setText(bean.getPrice() + "积分");
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked at tap time, so one set after binding still gets taps;
                // with none set, a tap does nothing.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(viewHolder.itemView, position, bean);
                }
            }
        });
    }

    @Override
    protected BaseRecyclerViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_credits_exchang, parent, false));
    }

    static class ViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_price)
        TextView tvPrice;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
