package com.app.tchwyyj.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.app.tchwyyj.R;

/**
 * Underline under the main screen's three title tabs; it follows the pager as it scrolls.
 */
public class MyRollView extends View {

    private static final int TAB_COUNT = 3;
    private final Paint paint = new Paint();
    private float offset;
    private int position;

    public MyRollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(context.getResources().getColor(R.color.color_text_yellow));
    }

    /** Page position and the fraction dragged towards the next page. */
    public void setRoll(float positionOffset, int position) {
        this.offset = positionOffset;
        this.position = position;
        invalidate();
    }

    public void redraw() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float tabWidth = getWidth() / (float) TAB_COUNT;
        float left = (position + offset) * tabWidth + tabWidth / 4;
        canvas.drawRect(left, 0, left + tabWidth / 2, getHeight(), paint);
    }
}
