/*
 * Address picker built on a Baidu MapView that shows the city, address and details and lists POI
 * search results. Separate show and hide methods drive each part of the screen.
 */
package com.app.tchwyyj.activity.view;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public interface IStudyAddrView {
    /**
     * Hands out the MapView itself, so callers work on the map directly.
     */
    MapView getMapView();
    void showLoading();
    void dismissLoading();

    void setCityAddr(String text_addr);
    void setPoiInfo(List<PoiInfo> poiInfos);

    void makeSure();
    void setCityName(String assetsName);
    /**
     * The POI list, the search layout and the POI loading indicator each have their own show and
     * hide pair, separate from showLoading and dismissLoading.
     */
    void showPoiSearchListView();
    void hidePoiSearchListView();
    void hidePoiSearchLayout();
    void showPoiSearchLayout();
    void setLoadingText(String text);
    void hidePoiLoading();
    void showPoiLoading();
    void setCityAddrDetails(String text_addr_detail);
    String getCityName();
}
