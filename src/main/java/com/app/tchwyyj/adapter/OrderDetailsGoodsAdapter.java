/*
 * Lists the goods of an order detail, one row per GoodsBean, with its picture, name and price.
 * onBindViewHolder builds the picture URL from main_picture and hands it to Glide. Each row tap
 * goes through a handler that passes the adapter and position to the OnClickListener set through
 * the chainable setOnClickListener. The tap does nothing if no listener is set.
 */
package com.app.tchwyyj.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.tchwyyj.R;
import com.app.tchwyyj.bean.ProductDetailsBean;
import com.bumptech.glide.Glide;

import java.util.List;

public class OrderDetailsGoodsAdapter
    extends RecyclerView.Adapter
{

    private List<ProductDetailsBean.GoodsBean> list;
    private OnClickListener onClickListener;

    public OrderDetailsGoodsAdapter(List<ProductDetailsBean.GoodsBean> list)
    {
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_details, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        ViewHolder vh = (ViewHolder) holder;
        StringBuffer url = new StringBuffer();
        if (list.get(position).getMain_picture().startsWith("http://"))
        {
            url.append(list.get(position).getMain_picture());
        }else{
            url.append(com.app.tchwyyj.ApiService.Base_URL);
            url.append(list.get(position).getMain_picture());
        }
        Glide.with(holder.itemView.getContext())
                .load(url.toString())
                .into(vh.ivOrderImg);
        vh.tvPrductName.setText(list.get(position).getOp_name());
        vh.tvOrderIntegral.setText(list.get(position).getPrice());
        // The handler is set again on every bind, so a reused row's handler carries the position
        // from its latest binding.
        vh.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // onClickListener is read when the tap happens, so setting it after rows are bound
                // still takes effect.
                if(onClickListener!=null){
                    onClickListener.click(OrderDetailsGoodsAdapter.this,position);
                }
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return list == null ? 0 : list.size();
    }

    class ViewHolder
        extends RecyclerView.ViewHolder
    {
        @BindView(R.id.iv_orderImg)
        ImageView ivOrderImg;
        @BindView(R.id.tv_prduct_name)
        TextView tvPrductName;
        @BindView(R.id.tv_order_integral)
        TextView tvOrderIntegral;
        @BindView(R.id.lin_product)
        LinearLayout linProduct;

        public ViewHolder(View view)
        {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    public OrderDetailsGoodsAdapter setOnClickListener(OnClickListener onClickListener)
    {
        this.onClickListener = onClickListener;
        // Returns this so the call can be chained onto the constructor.
        return this;
    }

    public interface OnClickListener
    {
         void click(OrderDetailsGoodsAdapter adapter,int position);
    }
}
