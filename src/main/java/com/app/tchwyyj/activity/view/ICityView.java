package com.app.tchwyyj.activity.view;

import com.app.tchwyyj.bean.LocationTypeBean;
import com.app.tchwyyj.view.cityCheckView.City;

import java.util.List;

public interface ICityView {
    /**
     * Provinces and cities come as plain strings, but areas come as City objects.
     */
    void setAdapter(LocationTypeBean locationTypeBean, List<String> provinceList, List<String>
            cityList, List<City> areaList);

    void scrollToItem();
}
