/*
 * Shows the uploaded image paths, each with a delete button, and a trailing add tile while there
 * is still room. getItemCount decides whether the add tile exists, and onBindViewHolder recognises
 * it because its position equals the list size. Clicks go to one OnItemClickListener: itemClicked
 * for any tile's image and delClicked for an image's delete button. The adapter keeps the caller's
 * list reference, so the caller edits that list and then notifies the adapter.
 */
package com.app.tchwyyj.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.tchwyyj.ApiService;
import com.app.tchwyyj.R;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Uploaded record images (server paths), each with a delete button, followed by one "add" tile
 * while fewer than maxCount images are shown. A tile click reports its position: the list size
 * for the add tile.
 */
public class UpLoadRecordAdapter extends RecyclerView.Adapter {

    private List<String> list;
    private int maxCount;
    private OnItemClickListener listener;

    public UpLoadRecordAdapter(List<String> list, int maxCount) {
        this.list = list;
        this.maxCount = maxCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_upload_record, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // This position exists only when getItemCount added the extra tile, so it is always the
        // add tile.
        if (position == list.size()) {
            // Both branches set the visibility of every view because holders are recycled between
            // image rows and the add tile.
            viewHolder.tvDel.setVisibility(View.GONE);
            viewHolder.tvAdd.setVisibility(View.VISIBLE);
            viewHolder.ivImg.setImageResource(R.mipmap.add_image_btn_icon);
        } else {
            viewHolder.tvDel.setVisibility(View.VISIBLE);
            viewHolder.tvAdd.setVisibility(View.GONE);
            Glide.with(viewHolder.itemView.getContext())
                    .load(ApiService.Base_URL + list.get(position))
                    .placeholder(R.drawable.ic_placeholder)
                    .into(viewHolder.ivImg);
        }
        viewHolder.ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener is looked up at click time, so a listener set after binding
                    // still gets clicks. For the add tile the position passed is list.size().
                    listener.itemClicked(position);
                }
            }
        });
        viewHolder.tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.delClicked(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // With maxCount 9, three images give 4 items, the fourth being the add tile. Nine or more
        // images give exactly list.size() items and no add tile.
        return list.size() < maxCount ? list.size() + 1 : list.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;
        TextView tvAdd;
        TextView tvDel;

        ViewHolder(View view) {
            super(view);
            ivImg = view.findViewById(R.id.iv_img);
            tvAdd = view.findViewById(R.id.tv_add);
            tvDel = view.findViewById(R.id.tv_del);
        }
    }

    public interface OnItemClickListener {
        void itemClicked(int position);

        void delClicked(int position);
    }
}
