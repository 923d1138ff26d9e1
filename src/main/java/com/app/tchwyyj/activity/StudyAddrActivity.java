/*
 * Map screen for picking where a class takes place. The map centre is the chosen point: each
 * finished map move, and each tapped search result, is passed to StudyAddrImpl to turn into an
 * address, and the setter and show/hide methods here are how the screen is updated with the
 * results. Text typed in the search box goes to the presenter's TextWatcher. The start point is a
 * sticky LatLng if one was posted, otherwise the device location. Confirming posts a
 * StuAddrCallBack filled from the presenter's getters and closes the screen.
 */
package com.app.tchwyyj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.tchwyyj.R;
import com.app.tchwyyj.activity.view.IStudyAddrView;
import com.app.tchwyyj.adapter.PoiSearchAdapter;
import com.app.tchwyyj.event.CityEvent;
import com.app.tchwyyj.event.StuAddrCallBack;
import com.app.tchwyyj.presenter.StudyAddrImpl;
import com.app.tchwyyj.view.UniversalItemDecoration;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudyAddrActivity extends BaseActivity implements IStudyAddrView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_cityName)
    TextView tvCityName;
    @BindView(R.id.tv_cityAddr)
    TextView tvCityAddr;
    @BindView(R.id.rl_loadOver)
    RelativeLayout rlLoadOver;
    @BindView(R.id.tv_cityAddrDetails)
    TextView tvCityAddrDetails;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.tv_loading)
    TextView tvLoading;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.edt_citySearch)
    EditText edtCitySearch;
    @BindView(R.id.rclView)
    RecyclerView rclView;
    @BindView(R.id.tv_poiLoading)
    TextView tvPoiLoading;
    @BindView(R.id.rl_poiSearchLayout)
    FrameLayout rlPoiSearchLayout;
    /**
     * Created first in init, before any listener that calls it is attached.
     */
    private StudyAddrImpl studyAddrImpl;
    /**
     * Starts with an empty list; setPoiInfo replaces its contents with search results.
     */
    private PoiSearchAdapter poiSearchAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_studyaddr);
        ButterKnife.bind(this);
        // Registered from onCreate until onDestroy, so a CityEvent posted while CityActivity is in
        // front still reaches this screen.
        EventBus.getDefault().register(this);
        init();
    }

    private void init() {
        studyAddrImpl = new StudyAddrImpl(this, this);
        tvTitle.setText("上课地点");
        // The loading label appears when a drag or zoom starts, and the address lookup runs only
        // once the move finishes, not on every intermediate change.
        mapView.getMap().setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                showLoading();
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                studyAddrImpl.latlngToAddress(mapStatus);
            }
        });
        rclView.setLayoutManager(new LinearLayoutManager(this));
        // Every row gets a bottom divider of size 1 in the list-line color.
        rclView.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration decoration = new ColorDecoration();
                decoration.bottom = 1;
                decoration.decorationColor = getResources().getColor(R.color.color_list_line);
                return decoration;
            }
        });
        poiSearchAdapter = new PoiSearchAdapter(new ArrayList<PoiInfo>());
        poiSearchAdapter.setOnItemClickListener(new PoiSearchAdapter.OnItemClickListener() {
            @Override
            public void itemClicked(int position, PoiInfo poiInfo) {
                // The panel is hidden and the map moved to the result, then the address is
                // requested directly from a MapStatus built around that location.
                hidePoiSearchLayout();
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(poiInfo.location);
                mapView.getMap().setMapStatus(mapStatusUpdate);
                studyAddrImpl.latlngToAddress(new MapStatus.Builder().target(poiInfo.location).build());
            }
        });
        rclView.setAdapter(poiSearchAdapter);
        // The presenter owns the search behaviour; this screen only supplies the EditText.
        edtCitySearch.addTextChangedListener(studyAddrImpl.getTextWatcher());
        // The sticky point is removed once used, so a later open without a new point falls back to
        // the device location.
        LatLng location = EventBus.getDefault().getStickyEvent(LatLng.class);
        if(location != null){
            EventBus.getDefault().removeStickyEvent(LatLng.class);
            studyAddrImpl.setLocation(mapView,location);
        }else {
            studyAddrImpl.startLocation();
        }
    }

    /**
     * Delivered on the main thread: it updates the city label, searches that city on the map and
     * stores the choice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityEventListener(CityEvent city) {
        setCityName(city.getCityName());
        studyAddrImpl.searchCity(city.getCityName(), mapView);
        studyAddrImpl.saveCity(city.getCityName());
    }

    @OnClick({R.id.iv_back, R.id.tv_cityName, R.id.tv_makeSure, R.id.ivTarget})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_cityName:
                // The chosen city comes back as a CityEvent handled by onCityEventListener.
                startActivity(new Intent(mContext, CityActivity.class));
                break;
            case R.id.tv_makeSure:
                // Each field is taken from the presenter at the moment of confirming, so it
                // reflects the last lookup.
                StuAddrCallBack callBack = new StuAddrCallBack();
                callBack.setCityName(studyAddrImpl.getCity());
                callBack.setLatLng(studyAddrImpl.getLocation());
                callBack.setAddr(studyAddrImpl.getAddress());
                callBack.setProvince(studyAddrImpl.getProvince());
                callBack.setDistrict(studyAddrImpl.getDistrict());
                callBack.setStreet(studyAddrImpl.getStreet());
                // Posted non-sticky, so only subscribers registered at this moment receive the
                // chosen address.
                EventBus.getDefault().post(callBack);
                finish();
                break;
            case R.id.ivTarget:
                    // Handled entirely by the presenter.
                    studyAddrImpl.target();
                break;
        }
    }

    @Override
    public void setCityName(String cityName) {
        tvCityName.setText(cityName);
    }

    @Override
    public void setCityAddr(String addr) {
        tvCityAddr.setText(addr);
    }

    @Override
    public void setCityAddrDetails(String details) {
        tvCityAddrDetails.setText(details);
    }

    @Override
    public void makeSure() {

    }

    @Override
    public void showLoading() {
        tvLoading.setVisibility(View.VISIBLE);

    }

    @Override
    public void dismissLoading() {
        tvLoading.setVisibility(View.GONE);
    }

    @Override
    public String getCityName() {
        // Returns what the city label shows, which setCityName and onCityEventListener keep up to
        // date.
        return tvCityName.getText().toString();
    }

    @Override
    public void setPoiInfo(List<PoiInfo> allPoi) {
        poiSearchAdapter.notifyDataSetChanged(allPoi);
    }

    @Override
    public void hidePoiSearchLayout() {
        rlPoiSearchLayout.setVisibility(View.GONE);
    }

    @Override
    public void showPoiSearchLayout() {
        rlPoiSearchLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePoiSearchListView() {
        rclView.setVisibility(View.GONE);
    }

    @Override
    public void hidePoiLoading() {
        tvPoiLoading.setVisibility(View.GONE);
    }

    @Override
    public void showPoiSearchListView() {
        rclView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPoiLoading() {
        tvPoiLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void setLoadingText(String text) {
        tvPoiLoading.setText(text);
    }

    @Override
    public MapView getMapView() {
        return mapView;
    }

    /**
     * The MapView must be paused and resumed with the activity, as the Baidu map SDK requires.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released before unregistering from the bus, and the MapView is
        // destroyed last.
        studyAddrImpl.destroy();
        EventBus.getDefault().unregister(this);
        mapView.onDestroy();
    }
}
