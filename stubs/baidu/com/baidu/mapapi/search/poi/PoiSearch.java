// Stand-in for the Baidu map SDK's PoiSearch (the SDK can't be had): finds the places of the
// places file (search.core.Places) in the city whose name or address contains the keyword, and
// delivers the requested page on the main looper as the SDK does.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        List<PoiInfo> found = new ArrayList<>();
        String keyword = option.keyword == null ? "" : option.keyword;
        for (Places.Place p : Places.all()) {
            if (p.inCity(option.city) && (p.name.contains(keyword) || p.address.contains(keyword))) {
                found.add(p.toPoiInfo());
            }
        }
        int from = Math.max(option.pageNum - 1, 0) * option.pageCapacity;
        final PoiResult result = new PoiResult();
        if (from < found.size()) {
            result.allPoi = new ArrayList<>(found.subList(from, Math.min(from + option.pageCapacity, found.size())));
        } else {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) listener.onGetPoiResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
    }
}
