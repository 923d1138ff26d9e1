/*
 * Map screen for one address, taken from a sticky ShowAddrDetailsEvent that onCreate reads but
 * does not remove. A tap on navigate asks the presenter to check which map apps can route there.
 * It answers through the view methods below: it either stores and shows a picker list or shows a
 * no-app hint. startMap builds a route URI in the form each app understands and pins the intent to
 * that app's package. The activity forwards its pause, resume and destroy calls to the MapView.
 */
package com.app.tchwyyj.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.tchwyyj.R;
import com.app.tchwyyj.activity.view.IShowAddrView;
import com.app.tchwyyj.baiduMap.BaiduMapUtils;
import com.app.tchwyyj.bean.MapPickerBean;
import com.app.tchwyyj.enmu.TypeMap;
import com.app.tchwyyj.event.ShowAddrDetailsEvent;
import com.app.tchwyyj.presenter.ShowAddrDetailsPres;
import com.app.tchwyyj.presenter.pres.IShowAddrPres;
import com.app.tchwyyj.utils.ToastUtil;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows the place of the sticky ShowAddrDetailsEvent on the map, and navigates there with the
 * default map app or one picked from the installed ones.
 */
public class ShowAddrDetailsActivity extends BaseActivity implements IShowAddrView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.tv_addr)
    TextView tvAddr;
    private IShowAddrPres mPresenter;
    private ShowAddrDetailsEvent event;
    private List<MapPickerBean> mapPickerList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_showaddr_details);
        ButterKnife.bind(this);
        tvTitle.setText("地址详情");
        // Callers post the event sticky first. latLng is null while the caller's geocode is not back.
        event = EventBus.getDefault().getStickyEvent(ShowAddrDetailsEvent.class);
        // The event is kept in a field because startMap reads its point and name again later, long
        // after onCreate.
        tvAddr.setText(event.getAddr());
        LatLng latLng = event.getLatLng();
        // Without a point the map keeps its default view and no marker is drawn; the address text
        // still shows.
        if (latLng != null) {
            mapView.getMap().setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                    .target(latLng)
                    .zoom(18)
                    .build()));
            BaiduMapUtils.marker(mapView.getMap(), latLng.latitude, latLng.longitude, R.mipmap.ic_map_marker);
        }
        // The presenter is created after the views are set up and is used only on the navigate
        // tap.
        mPresenter = new ShowAddrDetailsPres(this, this);
    }

    @OnClick({R.id.iv_back, R.id.tv_navigation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_navigation:
                mPresenter.checkNaviMap();
                break;
        }
    }

    @Override
    public void setMapPickerData(List<MapPickerBean> list) {
        // Only stored here; showMapPicker reads it, so this must be called before that.
        mapPickerList = list;
    }

    @Override
    public void showMapPicker() {
        // Dialog rows follow the list order, so the tapped index which maps straight back to the
        // same MapPickerBean.
        String[] names = new String[mapPickerList.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = mapPickerList.get(i).getName();
        }
        new AlertDialog.Builder(this)
                .setTitle("选择地图")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startMap(mapPickerList.get(which));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void showNoMapHint() {
        ToastUtil.showShort(this, "您的手机还没有安装地图软件");
    }

    /**
     * Opens the app's route to the place. The map's points are Baidu (BD-09) coordinates; the
     * other apps take GCJ-02.
     */
    @Override
    public void startMap(MapPickerBean mapPickerBean) {
        LatLng latLng = event.getLatLng();
        // Checked again here because the event may never have had a point; then no app is opened.
        if (latLng == null) {
            ToastUtil.showShort(this, "暂时无法获取该地址的位置");
            return;
        }
        // The name is URI-encoded once and reused in every URI; a null address becomes an empty
        // name.
        String addr = Uri.encode(event.getAddr() == null ? "" : event.getAddr());
        // These lines turn the BD-09 point into the GCJ-02 lat and lng strings that all but the
        // Baidu URI use; that one sends the raw point and says so with coord_type=bd09ll.
        double x = latLng.longitude - 0.0065, y = latLng.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
        String lat = String.valueOf(z * Math.sin(theta));
        String lng = String.valueOf(z * Math.cos(theta));
        String uri;
        // Each known app type gets its own URI scheme; any other type falls back to a generic geo:
        // URI that carries the converted point and uses the name as its label.
        if (mapPickerBean.getTypeMap() == TypeMap.baidu) {
            uri = "baidumap://map/direction?destination=latlng:" + latLng.latitude + "," + latLng.longitude
                    + "|name:" + addr + "&coord_type=bd09ll&mode=driving&src=" + getPackageName();
        } else if (mapPickerBean.getTypeMap() == TypeMap.gaode) {
            uri = "androidamap://route?sourceApplication=" + getPackageName() + "&dlat=" + lat + "&dlon=" + lng
                    + "&dname=" + addr + "&dev=0&t=0";
        } else if (mapPickerBean.getTypeMap() == TypeMap.tengxun) {
            uri = "qqmap://map/routeplan?type=drive&tocoord=" + lat + "," + lng + "&to=" + addr + "&referer=" + getPackageName();
        } else if (mapPickerBean.getTypeMap() == TypeMap.google) {
            uri = "google.navigation:q=" + lat + "," + lng;
        } else {
            uri = "geo:" + lat + "," + lng + "?q=" + lat + "," + lng + "(" + addr + ")";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // setPackage sends the intent only to the chosen app rather than to any app that handles
        // the URI.
        intent.setPackage(mapPickerBean.getPkgName());
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The MapView needs the activity's pause, resume and destroy passed on to manage its own
        // rendering.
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
        mapView.onDestroy();
    }
}
