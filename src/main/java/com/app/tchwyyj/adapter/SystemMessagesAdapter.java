/*
 * Lists system messages about students (name, phone, class times and avatar) in a RecyclerView
 * whose rows are SlidingButtonView items with a delete button. The Context passed in must also
 * implement IonSlidingViewClickListener, and delete taps are sent to it with the row's current
 * layout position. mMenu holds the row whose menu is open. SlidingButtonView reports an opening
 * through onMenuIsOpen and a touch through onDownOrMove, which closes the open menu when a
 * different row is touched. Time fields arrive as strings of seconds since the epoch.
 */
package com.app.tchwyyj.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.tchwyyj.R;
import com.app.tchwyyj.activity.photoView.PhotoViewActivity;
import com.app.tchwyyj.bean.SystemMessagesBean;
import com.app.tchwyyj.event.ImageViewEvent;
import com.app.tchwyyj.utils.Utils;
import com.app.tchwyyj.view.GlideCircleTransform;
import com.app.tchwyyj.view.SlidingButtonView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SystemMessagesAdapter extends RecyclerView.Adapter<SystemMessagesAdapter.MyViewHolder> implements SlidingButtonView.IonSlidingButtonListener {

    private Context mContext;
    private IonSlidingViewClickListener mIDeleteBtnClickListener;
    /**
     * The constructor replaces this empty list with the caller's list object, so removeData also
     * shortens the caller's list.
     */
    private List<SystemMessagesBean> mDatas = new ArrayList<SystemMessagesBean>();

    /**
     * The row whose delete menu is open, or null if none is. onMenuIsOpen sets it and closeMenu
     * clears it.
     */
    private SlidingButtonView mMenu = null;

    public SystemMessagesAdapter(Context context, List<SystemMessagesBean> data) {
        mContext = context;
        // The cast throws ClassCastException during construction if the context does not implement
        // IonSlidingViewClickListener.
        mIDeleteBtnClickListener = (IonSlidingViewClickListener) context;
        mDatas = data;
    }

    @Override
    public int getItemCount() {
        // A null data list makes this throw, so the constructor needs a non-null list.
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.layout_content.getLayoutParams().width = Utils.getScreenWidth(mContext);
        final SystemMessagesBean systemMessagesBean = mDatas.get(position);
        // A null or empty create time clears tvTime, so a recycled row keeps no earlier row's text.
        if (systemMessagesBean.getCreate_time() != null && !systemMessagesBean.getCreate_time().equals(""))
            holder.tvTime.setText(formatDateTime(systemMessagesBean.getCreate_time()));
        else
            holder.tvTime.setText("");
        holder.tvName.setText("学生姓名:  " + systemMessagesBean.getNickname());
        holder.tvNumber.setText("学生电话:  " + systemMessagesBean.getMobile());
        // The label needs both a start and an end time, and shows only a dash if either is
        // missing. Example: an end 3600 seconds after the start shows as the start's month, day
        // and HH:mm, a dash, then an HH:mm one hour later.
        if (systemMessagesBean.getClass_start_time() != null && !systemMessagesBean.getClass_start_time().equals("")
                && systemMessagesBean.getClass_end_time() != null && !systemMessagesBean.getClass_end_time().equals(""))
            holder.tvTime2.setText("开课时间:  " + formatDateTime(systemMessagesBean.getClass_start_time()) + "-" + formatHourMinute(systemMessagesBean.getClass_end_time()));
        else
            holder.tvTime2.setText("开课时间:  -");
        // The avatar URL is the server base URL plus the stored image path. It is cropped to a
        // circle, falls back to R.mipmap.touxiang if loading fails, and the downloaded source is
        // cached on disk.
        Glide.with(mContext).load(com.app.tchwyyj.ApiService.Base_URL + systemMessagesBean.getHeadimg()).centerCrop()
                .error(R.mipmap.touxiang)
                .transform(new GlideCircleTransform(mContext))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(holder.ivHead);
        holder.ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is posted as a sticky event before the activity starts, so
                // PhotoViewActivity can still receive it after it registers with EventBus.
                EventBus.getDefault().postSticky(new ImageViewEvent(com.app.tchwyyj.ApiService.Base_URL + systemMessagesBean.getHeadimg()));
                mContext.startActivity(new Intent(mContext, PhotoViewActivity.class));
            }
        });
        holder.btn_Delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the button is clicked, not when the row was bound, so
                // a row that shifted after earlier removals reports its current index.
                mIDeleteBtnClickListener.onDeleteBtnClick(v, holder.getLayoutPosition());
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.item_system_messages, parent, false);
        return new MyViewHolder(view);
    }

    //添加数据
    public void addData(int position) {
        // This only notifies RecyclerView. The caller must already have inserted the item into the
        // shared list at position, or the row count and the data disagree.
        notifyItemInserted(position);
    }

    //删除数据
    public void removeData(int position) {
        // position is the row's index in the shared list, e.g. the layout position the delete
        // button reports.
        mDatas.remove(position);
        // Only this row is notified, so rows after it keep the positions they were bound with.
        // This is why the delete handler uses getLayoutPosition.
        notifyItemRemoved(position);
    }

    /**
     * 列表项的ViewHolder
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView btn_Delete;
        public TextView tvTime;
        public TextView tvTime2;
        public TextView tvName;
        public TextView tvNumber;
        public ImageView ivHead;
        public ViewGroup layout_content;

        public MyViewHolder(View itemView) {
            super(itemView);
            btn_Delete = itemView.findViewById(R.id.tv_delete);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvTime2 = itemView.findViewById(R.id.tv_time2);
            tvName = itemView.findViewById(R.id.tv_name);
            tvNumber = itemView.findViewById(R.id.tv_number);
            ivHead = itemView.findViewById(R.id.iv_head);
            layout_content = itemView.findViewById(R.id.layout_content);
            ((SlidingButtonView) itemView).setSlidingButtonListener(SystemMessagesAdapter.this);
        }

    }

    /**
     * 删除菜单打开信息接收
     */
    @Override
    public void onMenuIsOpen(View view) {
        // Only the most recently opened menu is remembered. Any earlier open menu is not closed
        // here.
        mMenu = (SlidingButtonView) view;
    }

    /**
     * 滑动或者点击了Item监听
     */
    @Override
    public void onDownOrMove(SlidingButtonView slidingButtonView) {
        // Example: row A's menu is open and row B is touched. mMenu is A, not B, so A closes and
        // mMenu becomes null. Touching A itself leaves its menu open.
        if (menuIsOpen()) {
            if (mMenu != slidingButtonView) {
                closeMenu();
            }
        }
    }

    /**
     * 关闭菜单
     */
    public void closeMenu() {
        // Call this only while a menu is open, because with mMenu null it throws
        // NullPointerException.
        mMenu.closeMenu();
        mMenu = null;
    }

    /**
     * Returns a boxed Boolean that is never null, and logs when no menu is open.
     */
    public Boolean menuIsOpen() {
        if (mMenu != null) {
            return true;
        }
        Log.i("asd", "mMenu为null");
        return false;
    }

    //自定义删除按钮点击接口
    public interface IonSlidingViewClickListener {
        void onItemClick(View view, int position);

        void onDeleteBtnClick(View view, int position);
    }

    /**
     * Parses whole seconds, turns them into milliseconds and formats them in the device's default
     * time zone as month, day and 24-hour time. Non-numeric text throws NumberFormatException. The
     * 1000L keeps the product a long, so inputs above 2147483 seconds do not overflow int.
     */
    public String formatDateTime(String seconds) {
        SimpleDateFormat sdr = new SimpleDateFormat("M月d日    HH:mm");
        int i = Integer.parseInt(seconds);
        return sdr.format(new Date(i * 1000L));
    }
    /**
     * Same input rules as formatDateTime, but only hour and minute are shown.
     */
    public String formatHourMinute(String seconds) {
        // The hour and minute follow the device's default time zone, so 3600 shows as 01:00 only
        // in UTC.
        SimpleDateFormat sdr = new SimpleDateFormat("HH:mm");
        int i = Integer.parseInt(seconds);
        return sdr.format(new Date(i * 1000L));
    }
}
