/*
 * Fills address rows from mDatas and reports the actions taken on them. showViewHolder casts each
 * item to AddressListbean, writes the name, phone and a joined address, and sets the select mark.
 * Tapping the change icon posts a ChangeAddrEvent with the row position on the default EventBus.
 * Row clicks go to mOnItemClickListener when one is set. newViewHolder inflates item_my_addrss,
 * whose views the nested ViewHolder binds through ButterKnife.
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
import com.app.tchwyyj.bean.AddressListbean;
import com.app.tchwyyj.event.ChangeAddrEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Address list rows. Only the row whose id equals selectedId shows the select mark.
 */
public class MyAddrssAdapter
    extends BaseRecyclerAdapter
{
    /**
     * Private and assigned only in the constructor, so a different selection needs a new adapter.
     */
    private String selectedId;

    public MyAddrssAdapter(Context context, List datas, String selectedId)
    {
        super(context, datas);
        this.selectedId = selectedId;
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, final int position)
    {
        final ViewHolder viewHolder = (ViewHolder) holder;
        AddressListbean addressListbean = (AddressListbean) mDatas.get(position);
        viewHolder.tvName.setText(addressListbean.getName());
        viewHolder.tvTell.setText(addressListbean.getMobile());
        // The parts are joined with no separator: province A, city B, area C and address D show as
        // ABCD.
        viewHolder.tvAddr.setText(
                addressListbean.getProvince() + addressListbean.getCity() + addressListbean.getArea() + addressListbean
                        .getAddress());
        viewHolder.ivChangeAddr.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ChangeAddrEvent changeAddrEvent = new ChangeAddrEvent();
                // The event carries the index captured when this row was last bound, and receivers
                // look the entry up by that index.
                changeAddrEvent.setPosition(position);
                EventBus.getDefault().post(changeAddrEvent);
            }
        });
        // Both branches set visibility so a recycled row never keeps the mark from an earlier
        // binding. selectedId must not be null, or equals throws here.
        if (selectedId.equals(addressListbean.getId()))
        {
            viewHolder.ivSelect.setVisibility(View.VISIBLE);
        }
        else
        {
            viewHolder.ivSelect.setVisibility(View.GONE);
        }
        // Both row listeners are attached only when a listener exists, and onItemClick always
        // receives null as its third argument.
        if (mOnItemClickListener != null)
        {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    mOnItemClickListener.onItemClick(viewHolder.itemView, position, null);
                }
            });
            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View v)
                {
                    // Returning true consumes the long press, so a long press does not also fire
                    // the click listener.
                    return true;
                }
            });
        }
    }

    @Override
    protected BaseRecyclerViewHolder newViewHolder(ViewGroup parent, int viewType)
    {
        return new ViewHolder(mInflater.inflate(R.layout.item_my_addrss, parent, false));
    }

    static class ViewHolder
        extends BaseRecyclerViewHolder
    {

        @BindView(R.id.iv_select)
        ImageView ivSelect;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_tell)
        TextView tvTell;
        @BindView(R.id.tv_addr)
        TextView tvAddr;
        @BindView(R.id.iv_change_addr)
        ImageView ivChangeAddr;

        ViewHolder(View view)
        {
            super(view);
            // Fills the @BindView fields through MyAddrssAdapter$ViewHolder_ViewBinding. The
            // returned Unbinder is not kept.
            ButterKnife.bind(this, view);
        }
    }
}
