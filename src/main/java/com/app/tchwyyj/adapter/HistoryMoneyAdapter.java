/*
 * Lists past withdrawals, HistoryMoneyBean.ListBean items, in item_history_money. Pages are
 * appended through notifyDataChanged, which also redraws the list. Each bind maps the status code
 * to a label and sets a click handler. The handler posts a sticky MoneyDetailsEvent holding the
 * row's id before starting MoneyDetailsActivity, so the event is already waiting when that screen
 * subscribes.
 */
package com.app.tchwyyj.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.tchwyyj.R;
import com.app.tchwyyj.activity.MoneyDetailsActivity;
import com.app.tchwyyj.bean.HistoryMoneyBean;
import com.app.tchwyyj.event.MoneyDetailsEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Withdrawal rows of 历史提现. A tap posts the withdrawal id as a sticky MoneyDetailsEvent and
 * opens MoneyDetailsActivity, which reads it.
 */
public class HistoryMoneyAdapter
    extends RecyclerView.Adapter
{
    /**
     * Never null after construction, so getItemCount and appends need no checks.
     */
    private List<HistoryMoneyBean.ListBean> list;

    public HistoryMoneyAdapter(List<HistoryMoneyBean.ListBean> list)
    {
        // A non-null list is kept by reference, so the caller's list grows as pages are appended.
        this.list = list == null ? new ArrayList<HistoryMoneyBean.ListBean>() : list;
    }

    /**
     * Appends a loaded page; a null page adds nothing.
     */
    public void notifyDataChanged(List<HistoryMoneyBean.ListBean> page)
    {
        if (page != null)
        {
            list.addAll(page);
        }
        // Redraws even when the page is null.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_money, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        final ViewHolder vh = (ViewHolder) holder;
        final HistoryMoneyBean.ListBean bean = list.get(position);
        // For example, money 50 shows as 提现金额: 50元.
        vh.tvMoney.setText("提现金额: " + bean.getMoney() + "元");
        vh.tvTime.setText(bean.getCreate_time());
        String state;
        // Status codes: -1 is failed, 0 is under review and 1 is done; any other code shows the
        // unknow label.
        switch (bean.getStatus())
        {
            case "-1":
                state = "提现失败";
                break;
            case "0":
                state = "审核中";
                break;
            case "1":
                state = "已完成";
                break;
            default:
                state = "unknow";
        }
        vh.tvState.setText(state);
        vh.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                MoneyDetailsEvent event = new MoneyDetailsEvent();
                event.setOrderID(bean.getId());
                // Sticky, so MoneyDetailsActivity, which does not exist yet, finds the event when
                // it registers; a later sticky post of the same type replaces it.
                EventBus.getDefault().postSticky(event);
                Context context = vh.itemView.getContext();
                context.startActivity(new Intent(context, MoneyDetailsActivity.class));
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return list.size();
    }

    static class ViewHolder
        extends RecyclerView.ViewHolder
    {
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_state)
        TextView tvState;

        ViewHolder(View view)
        {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
