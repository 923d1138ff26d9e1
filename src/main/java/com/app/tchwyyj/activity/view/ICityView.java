package com.app.tchwyyj.activity.view;

import com.app.tchwyyj.bean.LocationTypeBean;
import com.app.tchwyyj.view.cityCheckView.City;

import java.util.List;

public interface ICityView {
    /**
     * The recent and hot cities come as plain names, the full city list as City objects.
     */
    void setAdapter(LocationTypeBean locationTypeBean, List<String> historyList, List<String>
            hotList, List<City> cityList);

    void scrollToItem();
}
