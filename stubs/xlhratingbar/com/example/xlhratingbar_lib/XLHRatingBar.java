// Stand-in for XLHRatingBar (com.example.xlhratingbar_lib, not served): a row of five stars, the
// first countSelected of them lit; tapping an enabled star selects up to it.
package com.example.xlhratingbar_lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class XLHRatingBar extends LinearLayout {
    private static final int STARS = 5;
    private int countSelected;

    public XLHRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Star count, size and spacing are fixed here, and attrs go only to the superclass, unlike
        // XLHRatingBar, which reads its star count, star size, divider width and editability from
        // XML attributes.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < STARS; i++) {
            final int count = i + 1;
            Star star = new Star(context);
            LayoutParams lp = new LayoutParams(size, size);
            lp.rightMargin = size / 6;
            addView(star, lp);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCountSelected(count);
                }
            });
        }
    }

    public void setCountSelected(int countSelected) {
        this.countSelected = Math.max(0, Math.min(STARS, countSelected));
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).invalidate();
        }
    }

    public int getCountSelected() {
        return countSelected;
    }

    private class Star extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        Star(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float r = Math.min(getWidth(), getHeight()) / 2f, cx = getWidth() / 2f, cy = getHeight() / 2f;
            path.reset();
            for (int i = 0; i < 10; i++) {
                double a = Math.PI * i / 5 - Math.PI / 2;
                float d = i % 2 == 0 ? r : r * 0.4f;
                float x = cx + (float) (d * Math.cos(a)), y = cy + (float) (d * Math.sin(a));
                if (i == 0) path.moveTo(x, y); else path.lineTo(x, y);
            }
            path.close();
            paint.setColor(indexOfChild(this) < countSelected ? 0xFFFF9200 : 0xFFD0D0D0);
            canvas.drawPath(path, paint);
        }
    }
}
