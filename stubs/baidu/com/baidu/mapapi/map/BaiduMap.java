// Stand-in for the Baidu map SDK's BaiduMap (the SDK can't be had): keeps the map status
// (centre, zoom) and the markers of its MapView, and reports each move to its listener.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final MapView view;
    private final Handler main = new Handler(Looper.getMainLooper());
    // Beijing's centre, where the SDK opens before anything moves it.
    private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12);
    private OnMapStatusChangeListener listener;
    final List<MarkerOptions> markers = new ArrayList<>();

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.listener = listener;
    }

    /** Moves the map; the listener hears start, change and finish afterwards on the main looper. */
    public void setMapStatus(MapStatusUpdate update) {
        MapStatus to = update.status;
        status = new MapStatus(to.target != null ? to.target : status.target,
                Float.isNaN(to.zoom) ? status.zoom : to.zoom);
        view.invalidate();
        final MapStatus moved = status;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onMapStatusChangeStart(moved);
                    listener.onMapStatusChange(moved);
                    listener.onMapStatusChangeFinish(moved);
                }
            }
        });
    }

    public void addOverlay(OverlayOptions options) {
        if (options instanceof MarkerOptions) {
            markers.add((MarkerOptions) options);
            view.invalidate();
        }
    }

    MapStatus getMapStatus() {
        return status;
    }

    static double pixelsPerDegree(float zoom) {
        return 256 * Math.pow(2, zoom) / 360;
    }

    // A drag on the MapView: start, moves by pixels, finish.
    void dragStart() {
        if (listener != null) listener.onMapStatusChangeStart(status);
    }

    void dragBy(float dx, float dy) {
        double ppd = pixelsPerDegree(status.zoom);
        status = new MapStatus(new LatLng(status.target.latitude + dy / ppd,
                status.target.longitude - dx / ppd), status.zoom);
        view.invalidate();
        if (listener != null) listener.onMapStatusChange(status);
    }

    void dragEnd() {
        if (listener != null) listener.onMapStatusChangeFinish(status);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus mapStatus);

        void onMapStatusChange(MapStatus mapStatus);

        void onMapStatusChangeFinish(MapStatus mapStatus);
    }
}
