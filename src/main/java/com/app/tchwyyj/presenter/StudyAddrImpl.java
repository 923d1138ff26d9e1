/*
 * Drives an address picker on a Baidu map. It centres the map on a device fix, on a city search or
 * on the first saved point, then reverse-geocodes that centre and keeps the resulting city,
 * province, district, street, address and coordinates for the getters. Three search objects are
 * held: a geocoder for reverse lookups, a PoiSearch that jumps to the first school found in a
 * named city, and a second PoiSearch, fed by the text watcher, that lists up to 20 matches in the
 * view's current city. Results arrive on listener callbacks that write the fields and update the
 * view. destroy releases all three objects and nulls them, so it has to be the last call.
 */
package com.app.tchwyyj.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.app.tchwyyj.activity.view.IStudyAddrView;
import com.app.tchwyyj.baiduMap.model.LocationModel;
import com.app.tchwyyj.model.CityModelImpl;
import com.app.tchwyyj.model.StudyAddrModelImpl;
import com.app.tchwyyj.utils.ToastUtil;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import java.util.List;

public class StudyAddrImpl {

    private GeoCoder geoCoder;
    private PoiSearch poiSearch;
    private IStudyAddrView addrView;
    private Context context;
    private StudyAddrModelImpl model;
    private String city; //城市
    private String street; // 街道
    private String district; // 地区
    private String address; // 完整地址
    private String province; // 省
    private LatLng location; // 经纬度
    private CityModelImpl cityModel;


    /**
     * Starts at 0,0 and is replaced only by the first position passed to setLocation, so target()
     * goes back to that first centre rather than the latest one.
     */
    private LatLng point = new LatLng(0,0); // 地图中心点
    private LocationModel locationModel;
    private PoiSearch poiSearchInCity;
    /**
     * Cleared by the first setLocation call, so later calls leave point unchanged.
     */
    private boolean isFirst = true;

    public StudyAddrImpl(Context context, IStudyAddrView addrView) {
        this.context = context;
        this.addrView = addrView;
        model = new StudyAddrModelImpl(context);
        cityModel = new CityModelImpl(this.context, null);
        geoCoder = GeoCoder.newInstance();
        poiSearch = PoiSearch.newInstance();
        initPoiSearchInCity();
    }



    public void setLocation(MapView view, LatLng latLng) {
        // The coordinates are copied into a new LatLng, so the stored first point is a separate
        // object from the caller's.
        LatLng point = new LatLng(latLng.latitude, latLng.longitude);
        if (isFirst) {
            this.point = point;
            isFirst = false;
        }
        /** 地图**/
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(point)
                .zoom(18)
                .build();
        //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        //改变地图状态
        view.getMap().setMapStatus(mMapStatusUpdate);

        // The address fields change only when the reverse lookup replies; until then the getters
        // return the previous values, or null before any lookup.
        geocoder(point);
    }

    /**
     * Fed with the map's current status, so the address fields follow whatever point sits at the
     * screen centre.
     */
    public void latlngToAddress(MapStatus mapStatus) {
        //以屏幕中心点作为逆地址解析点
        geocoder(mapStatus.target);
    }


    private void geocoder(LatLng target) {
        //反向解析, 通过地理位置点获取地址描述。
        ReverseGeoCodeOption option = new ReverseGeoCodeOption().location(target);
        //发起地址解析请求
        geoCoder.reverseGeoCode(option);
        // Each call installs a new listener with the same behaviour on the one shared geocoder.
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
              // Only forward geocoding reports here, and this class issues only reverse lookups.
              if (geoCodeResult == null ||
                        geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    ToastUtil.showShort(context, "找不到该地址!");
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                try {
                    // The first nearby POI supplies the location, city, address and the name shown
                    // as detail; province, district and street come from the address detail.
                    location = reverseGeoCodeResult.getPoiList().get(0).location;
                    city = reverseGeoCodeResult.getPoiList().get(0).city; // 城市
                    address = reverseGeoCodeResult.getPoiList().get(0).address; // 完整地址
                    province = reverseGeoCodeResult.getAddressDetail().province; // 省
                    district = reverseGeoCodeResult.getAddressDetail().district; // 行政区
                    street = reverseGeoCodeResult.getAddressDetail().street; // 街道
                    addrView.setCityName(reverseGeoCodeResult.getPoiList().get(0).city);
                    addrView.setCityAddr(reverseGeoCodeResult.getPoiList().get(0).address);
                    addrView.setCityAddrDetails(reverseGeoCodeResult.getPoiList().get(0).name);
                    addrView.dismissLoading();
                } catch (Exception e) {
                    // If the result or its POI list is null or empty, the exception lands here and
                    // all fields keep their previous values; the loading label is ended.
                    e.printStackTrace();
                    addrView.dismissLoading();
                    ToastUtil.showShort(context, "找不到该地址!");
                }
            }
        });
    }

    /***
     * 搜索城市
     * @param cityName
     */
    public void searchCity(String cityName, final MapView view) {
        // The loading label is ended by the reverse lookup that follows a hit, or directly when
        // nothing is found.
        addrView.showLoading();
        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                List<PoiInfo> poiInfo = poiResult.getAllPoi();
                if (poiInfo != null && poiInfo.size() > 0) {
                    // The map centres on the first hit of the school search in that city; no hits
                    // leaves the map unchanged and ends the loading label.
                    LatLng latLng = poiInfo.get(0).location;
                    MapStatus mapStatus = new MapStatus.Builder()
                            .zoom(18)
                            .target(latLng)
                            .build();

                    view.getMap().setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
                    geocoder(latLng);
                } else {
                    addrView.dismissLoading();
                    ToastUtil.showShort(context, "找不到该地址!");
                }
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }
        });
        // Searches the named city for the keyword meaning school, asking for page number 1 of the
        // results.
        poiSearch.searchInCity(new PoiCitySearchOption().city(cityName).keyword("学校").pageNum(1));
    }

    // 返回地址的经纬度
    public LatLng getLocation() {
        return location;
    }

    // 返回城市
    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getProvince() {
        return province;
    }

    /**
     * Each object is destroyed once and then nulled, so a repeated call does nothing more.
     */
    public void destroy() {
        if (poiSearch != null) {
            poiSearch.destroy();
            poiSearch = null;
        }

        if (geoCoder !=null) {
            geoCoder.destroy();
            geoCoder = null;
        }
        if (poiSearchInCity!=null) {
            poiSearchInCity.destroy();
            poiSearchInCity = null;
        }
    }

    public MyTextWatcher getTextWatcher() {
        // Each call returns a new watcher, but all watchers feed the same in-city search and its
        // single listener.
        return new MyTextWatcher();
    }

    public void startLocation() {
        // A new location client is created per call, and the listener stops it after the first
        // fix, so one call gives one re-centring.
        locationModel = new LocationModel(context);
        locationModel.getLocationData(new BDLocationListener() {
            @Override
            public void onReceiveLocation(final BDLocation bdLocation) {
                // The map is moved on the main thread, whatever thread delivers the fix.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Going through setLocation also stores point on the first call, so
                        // target() can return here later.
                        setLocation(addrView.getMapView(), new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()));
                    }
                });
                locationModel.stopLocation();
            }

            @Override
            public void onConnectHotSpotMessage(String s, int i) {

            }
        });
    }

    public void saveCity(String cityName) {
        cityModel.saveCityHistory(cityName);
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    /**
     * 地址搜索输入框文字监听，发起城市内Poi检索
     */
    public class MyTextWatcher implements TextWatcher {

        private MyTextWatcher() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Clearing the box, or typing only spaces, hides the results panel and starts no
            // search.
            if (TextUtils.isEmpty(s.toString().trim())) {
                addrView.hidePoiSearchLayout();
            } else {
				addrView.showPoiSearchLayout();
                addrView.setLoadingText("加载中...");
                addrView.showPoiLoading();
                // The list stays hidden and the loading label stays shown until the in-city
                // listener replies.
                addrView.hidePoiSearchListView();

                PoiCitySearchOption option = new PoiCitySearchOption();
                // The search is limited to the city name the view currently shows, which reverse
                // lookups update through setCityName.
                option.city(addrView.getCityName());
                option.keyword(s.toString().trim());
                option.pageNum(1);
                option.pageCapacity(20);
                option.isReturnAddr(true);
                poiSearchInCity.searchInCity(option);
            }
        }
    }

    /**
     * 初始化
     */
    private void initPoiSearchInCity() {
        // 创建PoiSearch实例
        poiSearchInCity = PoiSearch.newInstance();


        poiSearchInCity.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // 获取Poi检索结果
                if (poiResult == null || poiResult.getAllPoi() == null) {
                    addrView.setLoadingText("暂无数据...");
                } else {
                    addrView.hidePoiLoading();
                    addrView.showPoiSearchListView();

                    addrView.setPoiInfo(poiResult.getAllPoi());

                }
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
                // 获取Place详情页检索结果
            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }

        });
    }
    public void target(){
        // Re-centres on the first point ever set and reverse-geocodes it again, refreshing the
        // address fields; before any setLocation call the point is 0,0.
        setLocation(addrView.getMapView(), new LatLng(point.latitude, point.longitude));
    }
}
