/*
 * RecyclerView decoration that asks the subclass for a Decoration for each adapter position.
 * getItemOffsets turns it into the item's outer gaps, and onDraw fills those gaps with colour when
 * it is a ColorDecoration. Both callbacks call the subclass for the same position, so its answers
 * need to agree between layout and drawing.
 */
package com.app.tchwyyj.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item decoration whose gaps are given per adapter position by the subclass; the gaps of a
 * ColorDecoration are painted in its decorationColor.
 */
public abstract class UniversalItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * One Paint is reused for every rectangle, and its colour is set again for each item.
     */
    private final Paint paint = new Paint();

    public abstract Decoration getItemOffsets(int position);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views not yet bound to an adapter position, and positions for which the subclass returns
        // null, get no gap.
        Decoration decoration = position == RecyclerView.NO_POSITION ? null : getItemOffsets(position);
        if (decoration == null) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(decoration.left, decoration.top, decoration.right, decoration.bottom);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            Decoration decoration = getItemOffsets(position);
            if (decoration instanceof ColorDecoration) {
                paint.setColor(((ColorDecoration) decoration).decorationColor);
                int l = child.getLeft(), t = child.getTop(), r = child.getRight(), b = child.getBottom();
                // The left and right strips span the full height including the top and bottom
                // gaps, while the top and bottom strips span only the item's width, so each corner
                // is painted once; e.g. an item at l=10, t=20, r=110, b=60 with 5px gaps gets a
                // left strip of x 5..10, y 15..65.
                c.drawRect(l - decoration.left, t - decoration.top, l, b + decoration.bottom, paint);
                c.drawRect(r, t - decoration.top, r + decoration.right, b + decoration.bottom, paint);
                c.drawRect(l, t - decoration.top, r, t, paint);
                c.drawRect(l, b, r, b + decoration.bottom, paint);
            }
        }
    }

    /** The gaps around an item, in pixels. */
    public static class Decoration {
        public int left;
        public int top;
        public int right;
        public int bottom;
    }

    /** Gaps painted in decorationColor. */
    public static class ColorDecoration extends Decoration {
        public int decorationColor;
    }
}
