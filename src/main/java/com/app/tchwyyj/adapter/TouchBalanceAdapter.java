/*
 * Fills item_touch_balance_list rows from a list that may mix two row types, choosing the texts by
 * the runtime type of each element. A lesson order shows the student with the category, the start
 * time, and either the paid amount or a cancelled mark. An open class shows the course name, the
 * date and its total price. The raw element is handed to the click listener, so the receiver must
 * test its type the same way.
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
import com.app.tchwyyj.bean.TouchBalanceBean;
import com.app.tchwyyj.bean.TouchBalanceOpenBean;

import java.util.List;

/**
 * Earnings rows of both tabs: lesson orders (TouchBalanceBean) and open classes
 * (TouchBalanceOpenBean.ListBean). A tap goes to the item listener with the row's position.
 */
public class TouchBalanceAdapter
    extends BaseRecyclerAdapter
{
    public TouchBalanceAdapter(Context context, List datas)
    {
        super(context, datas);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, final int position)
    {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final Object item = mDatas.get(position);
        // Anything that is not a TouchBalanceBean goes to the else branch and is cast to
        // TouchBalanceOpenBean.ListBean. The list may therefore hold only these two types; a third
        // type throws ClassCastException.
        if (item instanceof TouchBalanceBean)
        {
            TouchBalanceBean bean = (TouchBalanceBean) item;
            viewHolder.tvName.setText(bean.getNickname() + "  " + bean.getCourse_category());
            viewHolder.tvTime.setText(bean.getClass_start_time());
            // -404 is a cancelled order.
            viewHolder.tvMoney.setText(bean.getStatus() == -404 ? "已取消" : "+" + bean.getPay_all_price() + "元");
        }
        else
        {
            TouchBalanceOpenBean.ListBean bean = (TouchBalanceOpenBean.ListBean) item;
            viewHolder.tvName.setText(bean.getCourse_name());
            viewHolder.tvTime.setText(bean.getMonth_day());
            // An all_price of "80" shows as +80元. No cancelled state is checked for open-class
            // rows.
            viewHolder.tvMoney.setText("+" + bean.getAll_price() + "元");
        }
        // The listener is read at bind time, so one set after rows are bound reaches those rows
        // only when they are bound again.
        if (mOnItemClickListener != null)
        {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    mOnItemClickListener.onItemClick(viewHolder.itemView, position, item);
                }
            });
        }
    }

    @Override
    protected BaseRecyclerViewHolder newViewHolder(ViewGroup parent, int viewType)
    {
        return new ViewHolder(mInflater.inflate(R.layout.item_touch_balance_list, parent, false));
    }

    static class ViewHolder
        extends BaseRecyclerViewHolder
    {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_money)
        TextView tvMoney;

        ViewHolder(View view)
        {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
