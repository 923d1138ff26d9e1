/*
 * Builds one image row per entry in mData, inflating a new view on each call: an entry equal to
 * "s" shows the local add-image icon with 50-pixel padding, and any other entry is loaded by Glide
 * from the server.
 */
package com.app.tchwyyj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.tchwyyj.R;
import com.app.tchwyyj.base.MyBaseAdapter;
import com.bumptech.glide.Glide;

import java.util.List;

public class AddImageAdapter2 extends MyBaseAdapter {

    public AddImageAdapter2(Context mContext, List<?> mData) {
        super(mContext, mData);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View parentView = mInflater.inflate(R.layout.item_add_iamge2, parent,false);
        ImageView img = parentView.findViewById(R.id.iv_data);
        if(mData.get(position).equals("s")){
            img.setImageResource(R.mipmap.add_image_btn_icon);
            img.setPadding(50, 50, 50, 50);
        }else{
            // The URL is Base_URL plus the entry's text with every space removed; for example,
            // entry "up/a b.jpg" loads Base_URL + "up/ab.jpg".
            Glide.with(mContext)
                    .load(com.app.tchwyyj.ApiService.Base_URL+mData.get(position).toString().replaceAll(" ", ""))
                    .into(img);
        }

        return parentView;
    }
}
