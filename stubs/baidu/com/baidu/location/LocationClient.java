// Stand-in for the Baidu location SDK's LocationClient (the SDK can't be had). The device is
// played by settings: the position comes from the system properties tchwyyj.lat and tchwyyj.lng
// (default 39.915, 116.404, Beijing) and the city from tchwyyj.city (default: the city of the
// nearest place in the places file). Each start reports one fix to the listeners on the main
// looper.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Places;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            BDLocation location = current();
            for (BDLocationListener l : new ArrayList<>(listeners)) {
                l.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        if (!started) {
            started = true;
            main.post(fix);
        }
    }

    public void stop() {
        started = false;
        main.removeCallbacks(fix);
    }

    private BDLocation current() {
        BDLocation location = new BDLocation();
        location.latitude = Double.parseDouble(System.getProperty("tchwyyj.lat", "39.915"));
        location.longitude = Double.parseDouble(System.getProperty("tchwyyj.lng", "116.404"));
        if (option.needAddress) {
            location.city = System.getProperty("tchwyyj.city");
            if (location.city == null) {
                List<Places.Place> near = Places.near(location.latitude, location.longitude);
                if (!near.isEmpty()) location.city = near.get(0).city;
            }
        }
        return location;
    }
}
