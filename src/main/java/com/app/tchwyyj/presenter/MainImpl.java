/*
 * Home-screen presenter that gets a location fix, publishes it, and sends the teacher's
 * coordinates to the server. It also saves chosen cities to history. startLocation registers a
 * listener with LocationModel and stops location right after each fix arrives. The fix is handled
 * on the main thread, and a fix with no city starts location again. The last good fix is kept in a
 * static field shared by all instances.
 */
package com.app.tchwyyj.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.app.tchwyyj.MyApplication;
import com.app.tchwyyj.activity.view.IMainView;
import com.app.tchwyyj.baiduMap.model.LocationModel;
import com.app.tchwyyj.base.ModelDataResultListener;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.model.CityModelImpl;
import com.app.tchwyyj.model.RefreshPositionModel;
import com.app.tchwyyj.presenter.pres.IMainPres;
import com.app.tchwyyj.utils.L;
import com.app.tchwyyj.utils.SPUtils;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页的中间层
 *
 */

public class MainImpl implements IMainPres {

    private Context context;
    private IMainView iMainView;    //Ui层接口
    private LocationModel locationModel;    //定位Model
    /**
     * Static, so it outlives any single presenter and is shared by all instances. It is written
     * only when a fix has a non-empty city.
     */
    private static BDLocation bdLocation;   //定位的信息
    private RefreshPositionModel refreshPositionModel; //更新老师位置
    private CityModelImpl cityModel;

    public MainImpl(Context context, IMainView iMainView) {
        this.context = context;
        this.iMainView = iMainView;
        this.locationModel = new LocationModel(context);
        this.refreshPositionModel = new RefreshPositionModel();
        this.cityModel = new CityModelImpl(context, null);
    }

    /**
     * 开启定位
     */
    @Override
    public void startLocation() {
        locationModel.getLocationData(new BDLocationListener() {
            @Override
            public void onReceiveLocation(final BDLocation bdLocation) {
                // The work is posted to the main looper so the view and EventBus calls run on the
                // UI thread, whichever thread delivers the fix.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // A null fix or an empty city skips everything below and starts location
                        // again.
                        if (bdLocation != null && !TextUtils.isEmpty(bdLocation.getCity())) {
                            //发送定位结果
                            EventBus.getDefault().postSticky(bdLocation);

                            MainImpl.bdLocation = bdLocation;
                            String city = bdLocation.getCity(); //得到城市
                            //设置到标题栏
                            iMainView.setTitleLocationText(city);

                            //更新老师经纬度坐标
                            Map <String, String> map = new HashMap <>();
                            // The id and token come from MyApplication.user, so a user must be set
                            // before a fix arrives.
                            map.put("id", MyApplication.user.getId());
                            map.put("token", MyApplication.user.getToken());
                            map.put("longitude", String.valueOf(bdLocation.getLongitude()));
                            map.put("latitude", String.valueOf(bdLocation.getLatitude()));
                            // The coordinates are also stored as strings under "longitude" and
                            // "latitude" for later reads.
                            SPUtils.put(context, "longitude", String.valueOf(bdLocation.getLongitude()));
                            SPUtils.put(context, "latitude", String.valueOf(bdLocation.getLatitude()));
                            // The server's reply is only logged. A null reply is ignored and not
                            // retried.
                            refreshPositionModel.refreshPosition(map, new ModelDataResultListener <BaseBean>() {
                                @Override
                                public void result(BaseBean data) {
                                    //刷新完成,打印接口返回数据
                                    if (data != null) {
                                        L.e("更新教师信息返回值 " + data.toString());
                                    }
                                }
                            });
                        } else {
                            //拿不到城市数据，再次请求
                            startLocation();
                        }
                    }
                });
                //关闭定位
                locationModel.stopLocation();
            }

            // Left empty; only location fixes are handled.
            @Override
            public void onConnectHotSpotMessage(String s, int i) {

            }
        });
    }

    @Override
    public void saveCity(String cityName) {
        //储存选择的城市
        cityModel.saveCityHistory(cityName);
    }
}
