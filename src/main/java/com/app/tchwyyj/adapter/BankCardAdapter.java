/*
 * Binds BankCardBean rows to item_bank_card for a RecyclerView. The select flag, fixed at
 * construction, decides whether rows get a click listener. When they do, a tap posts the row's
 * bean on the default EventBus and finishes the activity that hosts the row, so a subscriber
 * receives the chosen card as the list closes.
 */
package com.app.tchwyyj.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.tchwyyj.R;
import com.app.tchwyyj.bean.BankCardBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Bank card rows. In select mode (opened from StartMoneyActivity) a tap posts the card on the bus
 * and closes the list; otherwise rows only show.
 */
public class BankCardAdapter
    extends RecyclerView.Adapter
{
    /**
     * The caller's list, kept by reference; a null list shows no rows.
     */
    private List<BankCardBean> list;
    private boolean select;

    public BankCardAdapter(List<BankCardBean> list, boolean select)
    {
        this.list = list;
        this.select = select;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bank_card, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        final ViewHolder vh = (ViewHolder) holder;
        final BankCardBean bean = list.get(position);
        vh.tvBankName.setText(bean.getBank_name());
        // The card number field is placed, as it comes, between 尾号 and 储蓄卡; for example 1234 gives
        // 尾号1234储蓄卡.
        vh.tvBankEndNum.setText("尾号" + bean.getBank_card_number() + "储蓄卡");
        if (select)
        {
            vh.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The post comes before finish. The cast relies on the row's context being the
                    // hosting Activity.
                    EventBus.getDefault().post(bean);
                    ((Activity) vh.itemView.getContext()).finish();
                }
            });
        }
    }

    @Override
    public int getItemCount()
    {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder
        extends RecyclerView.ViewHolder
    {
        @BindView(R.id.tv_bankName)
        TextView tvBankName;
        @BindView(R.id.tv_bankEndNum)
        TextView tvBankEndNum;

        ViewHolder(View view)
        {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
