// Stand-in for the Baidu map SDK's GeoCoder (the SDK can't be had): answers from the places file
// (search.core.Places), on the main looper as the SDK does. Reverse: the places near the point,
// nearest first. Forward: the place in the city whose name or address matches the address, else
// the city itself (its first place), else not found.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class GeoCoder {
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        final GeoCodeResult result = new GeoCodeResult();
        Places.Place cityPlace = null;
        for (Places.Place p : Places.all()) {
            if (!p.inCity(option.city)) continue;
            if (cityPlace == null) cityPlace = p;
            String address = option.address == null ? "" : option.address.trim();
            if (address.length() > 0 && (address.equals(p.address) || address.contains(p.name) || p.address.contains(address) || p.name.contains(address))) {
                cityPlace = p;
                break;
            }
        }
        if (cityPlace == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.location = new LatLng(cityPlace.lat, cityPlace.lng);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) listener.onGetGeoCodeResult(result);
            }
        });
        return true;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        List<Places.Place> near = Places.near(option.location.latitude, option.location.longitude);
        for (int i = 0; i < near.size() && i < 10; i++) {
            result.poiList.add(near.get(i).toPoiInfo());
        }
        if (near.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.addressDetail = new ReverseGeoCodeResult.AddressComponent();
            result.addressDetail.province = near.get(0).province;
            result.addressDetail.district = near.get(0).district;
            result.addressDetail.street = near.get(0).street;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
    }
}
