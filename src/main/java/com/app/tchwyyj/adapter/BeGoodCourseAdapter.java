/*
 * Lists course categories as toggle buttons. bindData sets each holder's isChecked and style from
 * whether the bean's is_selected is 1. A click flips only the holder's isChecked and style, then
 * reports the new state, the position and the button text to the listener; the bean itself is not
 * changed. getCheckedCourse reads that state back from the holders recorded in viewHolderMap
 * during onBindViewHolder, so selection is known only for rows bound at least once.
 */
package com.app.tchwyyj.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.tchwyyj.R;
import com.app.tchwyyj.bean.CourseCategoryBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BeGoodCourseAdapter extends RecyclerView.Adapter {

    private List<CourseCategoryBean> list;
    /**
     * Maps adapter position to the holder last bound there. Because check state lives in the
     * holder, rebinding a holder to another position resets it from the new bean, and any tap made
     * on the old row is dropped.
     */
    private Map<Integer, ViewHolder> viewHolderMap = new HashMap<>();
    private OnItemClickListener listener;

    public BeGoodCourseAdapter(List<CourseCategoryBean> list) {
        this.list = list;
        viewHolderMap.clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_begoodcourse, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).bindData(list.get(position), position);
        // Recording the holder here is what lets getCheckedCourse see this row; rows never bound
        // are not included. A recycled holder first leaves the key of the row it showed before.
        viewHolderMap.values().remove(holder);
        viewHolderMap.put(position, (ViewHolder) holder);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.btnBeGoodCourse)
        Button btnBeGoodCourse;
        private boolean isChecked;
        private CourseCategoryBean bean;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public CourseCategoryBean getBean() {
            return bean;
        }

        /**
         * The click listener captures position and is replaced on every bind, so the reported
         * position is always the one from the latest bind.
         */
        public void bindData(CourseCategoryBean itemBean, int position) {
            this.bean=itemBean;
            btnBeGoodCourse.setText(itemBean.getName());
            if (itemBean.getIs_selected() == 1) {
                btnBeGoodCourse.setTextColor(itemView.getContext().getResources().getColor(R.color.color_text_yellow));
                btnBeGoodCourse.setBackgroundResource(R.drawable.shape_login_btn_loginbg);
                setChecked(true);
            } else {
                btnBeGoodCourse.setTextColor(itemView.getContext().getResources().getColor(R.color.color_text_gray));
                btnBeGoodCourse.setBackgroundResource(R.drawable.shape_btnradius_gray);
                setChecked(false);
            }
            btnBeGoodCourse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: a bean with is_selected 1 binds as yellow and checked; one tap
                    // turns it gray and unchecked, then calls itemCheck(false, position, its
                    // name).
                    if (isChecked()) {
                        btnBeGoodCourse.setTextColor(v.getContext().getResources().getColor(R.color.color_text_gray));
                        btnBeGoodCourse.setBackgroundResource(R.drawable.shape_btnradius_gray);
                        setChecked(false);
                    } else {
                        btnBeGoodCourse.setTextColor(v.getContext().getResources().getColor(R.color.color_text_yellow));
                        btnBeGoodCourse.setBackgroundResource(R.drawable.shape_login_btn_loginbg);
                        setChecked(true);
                    }
                    if (listener != null) {
                        listener.itemCheck(isChecked(), position, ((Button) v).getText().toString());
                    }
                }
            });
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }
    }

    /**
     * Order follows HashMap iteration over the position keys, not necessarily screen order; the
     * result is an empty list when no recorded holder is checked.
     */
    public List<CourseCategoryBean> getCheckedCourse() {
        List<CourseCategoryBean> checkedList = new ArrayList<>();
        for (int key : viewHolderMap.keySet()) {
            if (viewHolderMap.get(key).isChecked()) {
                checkedList.add(viewHolderMap.get(key).getBean());
            }
        }
        return checkedList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void itemCheck(boolean isCheck, int position, String courseName);
    }
}
