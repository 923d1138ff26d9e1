/*
 * Presenter for city search that relays between the view and CityModelImpl. The constructor
 * creates the model with this presenter as its listener. getCityListData then asks the model to
 * load. The model answers through modelCityListData, which passes all four lists to the view's
 * adapter unchanged.
 */
package com.app.tchwyyj.presenter;

import android.content.Context;

import com.app.tchwyyj.activity.view.ICityView;
import com.app.tchwyyj.bean.LocationTypeBean;
import com.app.tchwyyj.model.CityModelImpl;
import com.app.tchwyyj.model.listener.ICityModelListener;
import com.app.tchwyyj.model.pres.ICityModelPres;
import com.app.tchwyyj.presenter.pres.ICityPres;
import com.app.tchwyyj.view.cityCheckView.City;

import java.util.List;

/**
 * 城市搜索presenter
 */

public class CityImpl implements ICityPres, ICityModelListener {
    private Context context;
    private ICityView iCityView;
    private ICityModelPres iCityModelPres;

    public CityImpl(Context context, ICityView iCityView) {
        this.context = context;
        this.iCityView = iCityView;
        init();
    }

    /**
     * Passing this registers the presenter as the model's ICityModelListener, so the model must be
     * built before getCityListData can be used.
     */
    private void init() {
        iCityModelPres = new CityModelImpl(context, this);
    }


    @Override
    public void getCityListData() {
        iCityModelPres.getCityListData();
    }

    @Override
    public void modelCityListData(LocationTypeBean locationTypeBean, List<String> historyList, List<String> hotList, List<City> cityList) {
        iCityView.setAdapter(locationTypeBean, historyList, hotList, cityList);
    }
}
