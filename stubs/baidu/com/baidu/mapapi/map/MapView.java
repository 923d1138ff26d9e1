// Stand-in for the Baidu map SDK's MapView (the SDK can't be had): no map tiles; it draws a plain
// background with a grid that moves with the centre, and the markers of its BaiduMap. A finger
// drag moves the map centre.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private static final float GRID = 96;
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint();
    private float lastX, lastY;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(0xFFEDE8DC);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(4);
    }

    public BaiduMap getMap() {
        return map;
    }

    // There is no map engine to pause, resume or free.
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        MapStatus s = map.getMapStatus();
        double ppd = BaiduMap.pixelsPerDegree(s.zoom);
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        for (float x = (float) (((cx - s.target.longitude * ppd) % GRID + GRID) % GRID); x < getWidth(); x += GRID) {
            canvas.drawLine(x, 0, x, getHeight(), paint);
        }
        for (float y = (float) (((cy + s.target.latitude * ppd) % GRID + GRID) % GRID); y < getHeight(); y += GRID) {
            canvas.drawLine(0, y, getWidth(), y, paint);
        }
        for (MarkerOptions m : map.markers) {
            Drawable icon = getResources().getDrawable(m.icon.resId);
            int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : 48;
            int h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : 48;
            int x = (int) (cx + (m.position.longitude - s.target.longitude) * ppd);
            int y = (int) (cy - (m.position.latitude - s.target.latitude) * ppd);
            icon.setBounds(x - w / 2, y - h, x + w / 2, y);
            icon.draw(canvas);
        }
    }

    /**
     * Only a one-finger pan is handled here: each move shifts the centre by the finger's pixel
     * delta at the current zoom, and every event is consumed. The real Baidu MapView also zooms on
     * a pinch, which this stub never does.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                map.dragStart();
                break;
            case MotionEvent.ACTION_MOVE:
                map.dragBy(event.getX() - lastX, event.getY() - lastY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                map.dragEnd();
                break;
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
