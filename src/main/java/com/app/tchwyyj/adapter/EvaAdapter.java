/*
 * Shows comment rows built from MyCommentBean.CommentBean in item_evaluate. The adapter owns its
 * list. Callers add pages with addDataList or empty it with clearDataList and then notify it
 * themselves. Each bind hands the bean's fields to ViewHolder.show, which loads the avatar and
 * fills the texts.
 */
package com.app.tchwyyj.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.tchwyyj.ApiService;
import com.app.tchwyyj.R;
import com.app.tchwyyj.bean.MyCommentBean;
import com.app.tchwyyj.view.RoundImageView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Students' comments (我的评价, 公开课详情): avatar, name, stars, text and time.
 */
public class EvaAdapter extends RecyclerView.Adapter {
    /**
     * Never null, so getItemCount needs no check. Pages are copied in with addAll rather than kept
     * by reference.
     */
    private List<MyCommentBean.CommentBean> list = new ArrayList<>();

    /**
     * Only changes the data; the caller notifies. MyRatingActivity hands in a null page too.
     */
    public void addDataList(List<MyCommentBean.CommentBean> list) {
        if (list != null) this.list.addAll(list);
    }

    /**
     * Empties the rows; as with addDataList, no notify is sent.
     */
    public void clearDataList() {
        this.list.clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_evaluate, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyCommentBean.CommentBean bean = list.get(position);
        ((ViewHolder) holder).show(bean.getHeadimg(), bean.getNickname(), bean.getScore(), bean.getContent(), bean.getCreate_time());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Also the row of StuEvaluteAdapter (same layout).
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rivHead)
        RoundImageView rivHead;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvScore)
        TextView tvScore;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.tvTime)
        TextView tvTime;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * score is an int, so 4 shows as 4星, and time is shown as received. The avatar address is
         * Base_URL plus headimg, with touxiang shown while loading and on error.
         */
        void show(String headimg, String nickname, int score, String content, String time) {
            Glide.with(itemView.getContext()).load(ApiService.Base_URL + headimg)
                    .placeholder(R.mipmap.touxiang).error(R.mipmap.touxiang).into(rivHead);
            tvName.setText(nickname);
            tvScore.setText(score + "星");
            tvContent.setText(content);
            tvTime.setText(time);
        }
    }
}
