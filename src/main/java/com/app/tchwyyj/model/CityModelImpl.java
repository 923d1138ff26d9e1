/*
 * Gathers everything the city list shows and hands it to the listener in a single callback.
 * getCityListData reads the located city, every city from the JSON asset, the saved history and
 * the fixed hot list, then calls modelCityListData once; saveCityHistory rewrites the pref that
 * the next load reads. Both run on the caller's thread, including the asset read.
 */
package com.app.tchwyyj.model;

import android.content.Context;
import android.text.TextUtils;

import com.app.tchwyyj.bean.LocationTypeBean;
import com.app.tchwyyj.model.listener.ICityModelListener;
import com.app.tchwyyj.model.pres.ICityModelPres;
import com.app.tchwyyj.utils.L;
import com.app.tchwyyj.utils.SPUtils;
import com.app.tchwyyj.view.cityCheckView.City;
import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 城市列表: the located city (the last sticky BDLocation), up to three recently chosen cities
 * (pref "cityHistory", comma-joined, newest first), the hot cities, and every city of
 * assets/province.json sorted by pinyin.
 */
public class CityModelImpl implements ICityModelPres {
    private static final String[] HOT_CITYS = {"北京市", "上海市", "广州市", "深圳市", "杭州市", "成都市"};
    private Context context;
    private ICityModelListener listener;

    public CityModelImpl(Context context, ICityModelListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void getCityListData() {
        // Sticky, so the last posted location is read even if it was posted before this call; it
        // is null when none has been posted yet.
        BDLocation bdLocation = EventBus.getDefault().getStickyEvent(BDLocation.class);
        LocationTypeBean locationTypeBean = new LocationTypeBean(bdLocation == null ? "定位中..." : bdLocation.getCity(), "定位城市");
        List<City> citys = new ArrayList<>();
        try {
            Gson gson = new Gson();
            // Expects an array of provinces, each an object whose "city" array holds City records.
            JsonArray provinces = gson.fromJson(new InputStreamReader(context.getAssets().open("province.json"), "UTF-8"), JsonArray.class);
            for (JsonElement province : provinces) {
                for (JsonElement city : province.getAsJsonObject().getAsJsonArray("city")) {
                    citys.add(gson.fromJson(city, City.class));
                }
            }
        } catch (IOException e) {
            // The error is only logged: citys keeps whatever was read so far, possibly nothing,
            // and is still sorted and delivered.
            L.e("getCityListData " + e);
        }
        Collections.sort(citys, new Comparator<City>() {
            @Override
            public int compare(City o1, City o2) {
                // String.compareTo orders by character code, so "beijing" comes before "shanghai".
                return o1.getPinyi().compareTo(o2.getPinyi());
            }
        });
        listener.modelCityListData(locationTypeBean, getCityHistory(), Arrays.asList(HOT_CITYS), citys);
    }

    private List<String> getCityHistory() {
        String history = SPUtils.get(context, "cityHistory", "").toString();
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(history)) {
            // For example, "上海市,北京市" gives two names, newest first.
            list.addAll(Arrays.asList(history.split(",")));
        }
        return list;
    }

    /**
     * 保存选择的城市: it moves to the front and only the three newest are kept.
     */
    public void saveCityHistory(String cityName) {
        List<String> list = getCityHistory();
        // Removing first keeps a name from appearing twice. With "上海市,北京市,广州市", choosing 北京市 gives
        // "北京市,上海市,广州市"; choosing 深圳市 gives four names, and subList drops 广州市.
        list.remove(cityName);
        list.add(0, cityName);
        SPUtils.put(context, "cityHistory", TextUtils.join(",", list.subList(0, Math.min(3, list.size()))));
    }
}
