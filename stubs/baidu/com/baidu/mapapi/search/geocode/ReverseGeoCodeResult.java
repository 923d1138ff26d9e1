// Stand-in for the Baidu map SDK's ReverseGeoCodeResult (the SDK can't be had): the places near
// a point, nearest first, and the address parts of the nearest.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
    final List<PoiInfo> poiList = new ArrayList<>();
    AddressComponent addressDetail;

    public List<PoiInfo> getPoiList() {
        return poiList;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    public static class AddressComponent {
        public String province;
        public String district;
        public String street;
    }
}
