/*
 * Shows cart items with picture, name, price in points and quantity through BaseRecyclerAdapter.
 * The tick state is not stored in the adapter: each bind reads the shared
 * ShoppingCartActivity.select set, so changes to that set appear only after rows are rebound. All
 * four controls in a row share one handler, which forwards the tapped view, the position captured
 * at bind time and the bean to the base class's mOnItemClickListener.
 */
package com.app.tchwyyj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.tchwyyj.R;
import com.app.tchwyyj.activity.ShoppingCartActivity;
import com.app.tchwyyj.base.BaseRecyclerAdapter;
import com.app.tchwyyj.base.BaseRecyclerViewHolder;
import com.app.tchwyyj.bean.CartIndexBean;
import com.app.tchwyyj.utils.UrlUtils;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 购物车 rows. A row is ticked while its id is in ShoppingCartActivity.select. Taps on the tick,
 * －, ＋ and 删除 go to the item listener with the tapped view, whose id tells them apart.
 */
public class ShoppingCartAdapter extends BaseRecyclerAdapter {
    private Context mContext;

    public ShoppingCartAdapter(Context context, List<CartIndexBean.ListBean> datas) {
        super(context, datas);
        mContext = context;
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final CartIndexBean.ListBean bean = (CartIndexBean.ListBean) mDatas.get(position);
        // The picture path goes through UrlUtils.ImageUrl; no placeholder or error image is set,
        // unlike the avatar lists.
        Glide.with(mContext).load(UrlUtils.ImageUrl(bean.getMain_picture())).into(viewHolder.ivImg);
        viewHolder.tvName.setText(bean.getOp_name());
        // The price is shown in points, e.g. a price of 200 shows 200积分.
        viewHolder.tvPrice.setText(bean.getPrice() + "积分");
        // The quantity shown comes only from the bean; tapping －/＋ changes nothing here, so the
        // listener has to update the data and rebind.
        viewHolder.tvNum.setText(bean.getNum());
        // The checked state is set on every bind so a reused holder does not keep a previous row's
        // tick.
        viewHolder.cbSelect.setChecked(ShoppingCartActivity.select.contains(bean.getId()));
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at click time, so a listener set after binding still receives taps; with
                // none set, taps are ignored.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position, bean);
                }
            }
        };
        viewHolder.cbSelect.setOnClickListener(listener);
        viewHolder.tvMinus.setOnClickListener(listener);
        viewHolder.tvPlus.setOnClickListener(listener);
        viewHolder.tvDelete.setOnClickListener(listener);
    }

    @Override
    protected BaseRecyclerViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_shopping_cart, parent, false));
    }

    static class ViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.cb_select)
        CheckBox cbSelect;
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_minus)
        TextView tvMinus;
        @BindView(R.id.tv_num)
        TextView tvNum;
        @BindView(R.id.tv_plus)
        TextView tvPlus;
        @BindView(R.id.tv_delete)
        TextView tvDelete;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
