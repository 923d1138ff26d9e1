/*
 * Shows exchanged orders as rows grouped under time headers. onBindViewHolder maps the status code
 * to a label and a color, and hides the time header when create_time equals the previous item's.
 * It also hides the divider on the last row and loads the picture with Glide, putting
 * ApiService.Base_URL before paths that do not start with http. Data comes through the
 * constructors or through addDataList and clearDataList, which do not notify the RecyclerView. Row
 * taps go to the BaseOnItemClickListener if one was set before the row was bound.
 */
package com.app.tchwyyj.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.tchwyyj.R;
import com.app.tchwyyj.bean.ProductChangeBean;
import com.app.tchwyyj.listener.BaseOnItemClickListener;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderChangeAdapter
    extends RecyclerView.Adapter
{
    // 需要一个集合接收数据
    private List<ProductChangeBean> list;
    private BaseOnItemClickListener<ProductChangeBean> onItemClickListener;

    public OrderChangeAdapter()
    {
        // The no-arg constructor starts with an empty list so that addDataList works. The other
        // constructor keeps the caller's list by reference and accepts null, in which case
        // addDataList and clearDataList throw NullPointerException.
        list = new ArrayList<>();
    }

    public OrderChangeAdapter(List<ProductChangeBean> list)
    {
        this.list = list;
    }

    public void addDataList(List<ProductChangeBean> list)
    {
        // Neither this method nor clearDataList calls a notify method, so the caller must refresh
        // the view afterwards.
        this.list.addAll(list);
    }

    public void clearDataList()
    {
        this.list.clear();
    }

    // 创建视图
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_change, parent, false));
    }

    // 绑定数据
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        final ViewHolder vh = (ViewHolder) holder;
        // A switch on a String compares with equals, so a null status throws NullPointerException
        // here, and any code not listed takes the default label.
        switch (list.get(position).getStatus())
        {
            case "100":
                vh.tvOrderState.setText("待支付");
                vh.tvOrderState.setTextColor(Color.parseColor("#ff9822"));
                break;
            case "200":
                vh.tvOrderState.setText("待发货");
                vh.tvOrderState.setTextColor(Color.parseColor("#ff9822"));
                break;
            case "300":
                vh.tvOrderState.setText("待收货");
                vh.tvOrderState.setTextColor(Color.parseColor("#ff9822"));
                break;

            // "666" is the only case shown in #9a9a9a. Every other case, default included, uses
            // #ff9822.
            case "666":
                vh.tvOrderState.setText("已收货");
                vh.tvOrderState.setTextColor(Color.parseColor("#9a9a9a"));
                break;
            case "-100":
                vh.tvOrderState.setText("订单已取消");
                vh.tvOrderState.setTextColor(Color.parseColor("#ff9822"));
                break;
            default:
                vh.tvOrderState.setText("unknow");
                vh.tvOrderState.setTextColor(Color.parseColor("#ff9822"));
                break;
        }
        // Only the last row hides its divider: with 5 items, position 4 hides it and positions 0
        // to 3 show it.
        if (position == (getItemCount() - 1))
        {
            vh.viewLine.setVisibility(View.GONE);
        }
        else
        {
            vh.viewLine.setVisibility(View.VISIBLE);
        }
        try
        {
            String currTime = list.get(position).getCreate_time();
            // Items next to each other with an equal create_time share one header: times t1, t1,
            // t2 show headers at positions 0 and 2 only. Position 0 always shows its header. Equal
            // times must be adjacent in the list for the grouping to hold.
            if (position > 0)
            {
                String previousTime = list.get(position - 1).getCreate_time();
                if (TextUtils.equals(currTime, previousTime))
                {
                    vh.rlTimeLayout.setVisibility(View.GONE);
                    vh.viewLineCenter.setVisibility(View.GONE);

                }
                else
                {
                    vh.rlTimeLayout.setVisibility(View.VISIBLE);
                    vh.viewLineCenter.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                vh.rlTimeLayout.setVisibility(View.VISIBLE);
                vh.viewLineCenter.setVisibility(View.VISIBLE);
            }

            // create_time holds seconds, and times 1000 gives milliseconds, e.g. "1500000000"
            // becomes 1500000000000. A null or non-numeric time is caught below, which clears this
            // row's time text.
            vh.tvOrderTime.setText(new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss").format(new Date(Long.parseLong(currTime)*1000)));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            vh.tvOrderTime.setText("");
        }
        // main_picture must be non-null, because this call is outside the try above. A value not
        // starting with "http" is treated as a relative path and prefixed with Base_URL.
        if (list.get(position).getMain_picture().startsWith("http"))
        {
            Glide.with(vh.itemView.getContext()).load(list.get(position).getMain_picture()).into(vh.ivOrderImg);
        }
        else
        {
            Glide.with(vh.itemView.getContext())
                    .load(com.app.tchwyyj.ApiService.Base_URL + list.get(position).getMain_picture())
                    .into(vh.ivOrderImg);
        }
        vh.tvPrductName.setText(list.get(position).getOp_name());
        vh.tvOrderIntegral.setText(list.get(position).getPrice());
        if (onItemClickListener != null)
        {
            vh.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The item is read from list at click time using the position captured at bind
                    // time.
                    onItemClickListener.itemClick(OrderChangeAdapter.this, list.get(position), position, vh.itemView);
                }
            });
        }
    }

    // 获取数量
    @Override
    public int getItemCount()
    {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder
        extends RecyclerView.ViewHolder
    {
        @BindView(R.id.tv_orderTime)
        TextView tvOrderTime;
        @BindView(R.id.tv_orderState)
        TextView tvOrderState;
        @BindView(R.id.iv_orderImg)
        ImageView ivOrderImg;
        @BindView(R.id.tv_prduct_name)
        TextView tvPrductName;
        @BindView(R.id.tv_order_integral)
        TextView tvOrderIntegral;
        @BindView(R.id.viewLine)
        View viewLine;
        @BindView(R.id.viewLineCenter)
        View viewLineCenter;
        @BindView(R.id.rl_timeLayout)
        RelativeLayout rlTimeLayout;

        ViewHolder(View view)
        {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Rows bound before this call get no click handler until they are bound again.
     */
    public void setOnItemClickListener(BaseOnItemClickListener<ProductChangeBean> onItemClickListener)
    {
        this.onItemClickListener = onItemClickListener;
    }
}
