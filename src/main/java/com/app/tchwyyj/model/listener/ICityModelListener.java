package com.app.tchwyyj.model.listener;

import com.app.tchwyyj.bean.LocationTypeBean;
import com.app.tchwyyj.view.cityCheckView.City;

import java.util.List;

/**
 * Callback the city model uses to deliver its loaded city data.
 */
public interface ICityModelListener {
    /**
     * Delivers the location info, recent cities, hot cities and the full city list in one call.
     */
    void modelCityListData(LocationTypeBean locationTypeBean, List<String> historyCitys, List<String> hotCitys, List<City> allCitys);
}
