/*
 * Binds two message kinds to item_coupons_to_remind rows, chosen by the type given at
 * construction: type 1 reads CouponMessageListBean and any other type reads SystemMessagesBean.
 * Edit mode and the ids checked for deletion are not held here. They are read from static fields
 * of the owning activity on each bind, so that activity must refresh the list after changing them.
 * A row tap is forwarded with its item to the base class's mOnItemClickListener. time turns the
 * Unix-seconds create_time into display text.
 */
package com.app.tchwyyj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.tchwyyj.ApiService;
import com.app.tchwyyj.R;
import com.app.tchwyyj.activity.CouponsToRemindActivity;
import com.app.tchwyyj.activity.MySystemMessagesActivity;
import com.app.tchwyyj.base.BaseRecyclerAdapter;
import com.app.tchwyyj.base.BaseRecyclerViewHolder;
import com.app.tchwyyj.bean.CouponMessageListBean;
import com.app.tchwyyj.bean.SystemMessagesBean;
import com.app.tchwyyj.view.GlideCircleTransform;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Message rows of two screens: type 1 优惠券提醒 (CouponMessageListBean, CouponsToRemindActivity),
 * type 2 系统通知 (SystemMessagesBean, MySystemMessagesActivity). In the screen's edit mode each
 * row shows whether its id is selected for deletion; system notices show their student's avatar,
 * and those not yet read carry a dot.
 */
public class CouponsToRemindAdapter extends BaseRecyclerAdapter {
    /**
     * 1 for coupon reminders; every other value takes the system-notice branch.
     */
    private int type;

    public CouponsToRemindAdapter(Context context, List datas, int type) {
        super(context, datas);
        this.type = type;
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        String id;
        boolean isDel;
        List<String> delPositions;
        if (type == 1) {
            CouponMessageListBean bean = (CouponMessageListBean) mDatas.get(position);
            id = bean.getId();
            viewHolder.tvTitle.setText(bean.getTitle());
            viewHolder.tvContent.setText(bean.getContent());
            viewHolder.tvTime.setText(time(bean.getCreate_time()));
            // Coupon reminders never show the unread dot or an avatar. Both are reset on every
            // bind because holders are recycled between rows.
            viewHolder.vUnread.setVisibility(View.GONE);
            viewHolder.ivHead.setVisibility(View.GONE);
            isDel = CouponsToRemindActivity.isDel;
            delPositions = CouponsToRemindActivity.delPositions;
        } else {
            SystemMessagesBean bean = (SystemMessagesBean) mDatas.get(position);
            id = bean.getId();
            viewHolder.tvTitle.setText(bean.getTitle());
            viewHolder.tvContent.setText(bean.getContent());
            viewHolder.tvTime.setText(time(bean.getCreate_time()));
            // is_read "0" means unread and shows the dot; any other value, null included, hides
            // it.
            viewHolder.vUnread.setVisibility("0".equals(bean.getIs_read()) ? View.VISIBLE : View.GONE);
            // the student of the notice's lesson
            viewHolder.ivHead.setVisibility(View.VISIBLE);
            // The avatar address is Base_URL plus headimg. touxiang shows while loading and on
            // error, and GlideCircleTransform crops the image round.
            Glide.with(viewHolder.itemView.getContext()).load(ApiService.Base_URL + bean.getHeadimg()).placeholder(R.mipmap.touxiang).error(R.mipmap.touxiang)
                    .transform(new GlideCircleTransform(viewHolder.itemView.getContext())).into(viewHolder.ivHead);
            isDel = MySystemMessagesActivity.isDel;
            delPositions = MySystemMessagesActivity.delPositions;
        }
        // The checkbox is set from delPositions on every bind. Matching is by message id, not by
        // row position, so a recycled holder never keeps another row's check.
        viewHolder.cbSelect.setVisibility(isDel ? View.VISIBLE : View.GONE);
        viewHolder.cbSelect.setChecked(delPositions.contains(id));
        // A listener set after a row is bound takes effect only when that row is bound again.
        if (mOnItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(viewHolder.itemView, position, mDatas.get(position));
                }
            });
        }
    }

    /**
     * create_time is Unix seconds as text; shown as "yyyy-MM-dd HH:mm" in the device's time zone.
     */
    public static String time(String seconds) {
        // Null or empty text gives an empty string instead of being parsed.
        if (TextUtils.isEmpty(seconds)) {
            return "";
        }
        // Seconds times 1000 give the milliseconds Date expects, so "60" becomes 60000, one minute
        // after the epoch. Text that is not a whole number makes parseLong throw
        // NumberFormatException.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(seconds) * 1000));
    }

    @Override
    protected BaseRecyclerViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_coupons_to_remind, parent, false));
    }

    static class ViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.cb_select)
        CheckBox cbSelect;
        @BindView(R.id.iv_head)
        ImageView ivHead;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.v_unread)
        View vUnread;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
