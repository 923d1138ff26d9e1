// Stand-in for com.zhy's TagFlowLayout (not served): a FlowLayout of the adapter's tag views; a
// click on a tag reports it with its position.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends FlowLayout {
    private OnTagClickListener listener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        removeAllViews();
        int margin = (int) (5 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            final View tag = adapter.getView(this, i, adapter.getItem(i));
            final int position = i;
            LayoutParams p = tag.getLayoutParams();
            MarginLayoutParams lp;
            if (p instanceof MarginLayoutParams) {
                lp = (MarginLayoutParams) p;
            } else if (p != null) {
                lp = new MarginLayoutParams(p);
            } else {
                // A tag inflated without a parent has no margins of its own.
                lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.setMargins(margin, margin, margin, margin);
            }
            addView(tag, lp);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onTagClick(tag, position, TagFlowLayout.this);
                }
            });
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
