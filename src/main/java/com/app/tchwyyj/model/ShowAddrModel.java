/*
 * Builds the list of navigation apps installed on the device, for a picker. A cold Observable
 * checks a fixed set of nine package names one at a time. For each name it resolves an Intent
 * restricted to that package against the PackageManager. Each match adds a MapPickerBean holding
 * the package name, a display name and a TypeMap value. The list is then emitted once and the
 * stream completes. The checks run on the IO scheduler, the list is delivered on the main thread,
 * and disposal happens on the main thread.
 */
package com.app.tchwyyj.model;

import android.content.Intent;
import android.content.ComponentName;

import com.app.tchwyyj.MyApplication;
import com.app.tchwyyj.bean.MapPickerBean;
import com.app.tchwyyj.enmu.TypeMap;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ShowAddrModel {

    /**
     * Each subscription runs all nine checks again, so the result reflects the apps installed at
     * that moment.
     */
    public Observable<List<MapPickerBean>> getInstallMapApp() {


        return Observable.create(new ObservableOnSubscribe<List<MapPickerBean>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<MapPickerBean>> e) throws Exception {

                // Filled in the fixed order of the checks below, so the picker shows apps in that
                // order. If nothing resolves, an empty list is emitted.
                List<MapPickerBean> mapDatas = new ArrayList<>();

                // An Intent with only a package set. A non-null ComponentName from resolveActivity
                // is taken as proof that the app is installed.
                Intent bdIntent = new Intent().setPackage("com.baidu.BaiduMap");
                final ComponentName bdResolveInfo = bdIntent.resolveActivity(MyApplication.getContext().getPackageManager());
                // Each block is independent and each package is checked once, so the list has no
                // duplicates and holds at most nine entries. For example, a device with only the
                // first and fourth apps gets two entries, in that order.
                if (bdResolveInfo != null) {
                    MapPickerBean mapData = new MapPickerBean();
                    mapData.setPkgName("com.baidu.BaiduMap");
                    mapData.setName("百度地图");
                    mapData.setTypeMap(TypeMap.baidu);
                    mapDatas.add(mapData);

                }

                Intent amaIntent = new Intent().setPackage("com.autonavi.minimap");
                final ComponentName amaResolveInfo = amaIntent.resolveActivity(MyApplication.getContext().getPackageManager());
                if (amaResolveInfo != null) {
                    MapPickerBean mapData = new MapPickerBean();
                    mapData.setPkgName("com.autonavi.minimap");
                    mapData.setName("高德地图");
                    mapData.setTypeMap(TypeMap.gaode);
                    mapDatas.add(mapData);
                }
                Intent googleIntent = new Intent().setPackage("com.google.android.apps.maps");
                final ComponentName googleResolveInfo = googleIntent.resolveActivity(MyApplication.getContext().getPackageManager());
                if (googleResolveInfo != null) {
                    MapPickerBean mapData = new MapPickerBean();
                    mapData.setPkgName("com.google.android.apps.maps");
                    mapData.setName("谷歌地图");
                    mapData.setTypeMap(TypeMap.google);
                    mapDatas.add(mapData);
                }

                Intent tmaIntent = new Intent().setPackage("com.tencent.map");
                final ComponentName tmaResolveInfo = tmaIntent.resolveActivity(MyApplication.getContext().getPackageManager());
                if (tmaResolveInfo != null) {
                    MapPickerBean mapData = new MapPickerBean();
                    mapData.setPkgName("com.tencent.map");
                    mapData.setName("腾讯地图");
                    mapData.setTypeMap(TypeMap.tengxun);
                    mapDatas.add(mapData);
                }

                Intent sougou = new Intent().setPackage("com.sogou.map.android.maps");
                final ComponentName sougou_data = sougou.resolveActivity(MyApplication.getContext().getPackageManager());
                if (sougou_data != null) {
                    MapPickerBean mapData = new MapPickerBean();
                    mapData.setPkgName("com.sogou.map.android.maps");
                    mapData.setName("搜狗地图");
                    mapData.setTypeMap(TypeMap.sougou);
                    mapDatas.add(mapData);
                }

                // The same check-and-add pattern applies to every remaining package. To support
                // another app, add a block with its package name, its label and a TypeMap
                // constant.
                Intent kld = new Intent().setPackage("cld.navi.mainframe");
                final ComponentName kld_data = kld.resolveActivity(MyApplication.getContext().getPackageManager());
                if (kld_data != null) {
                    MapPickerBean mapData = new MapPickerBean();
                    mapData.setPkgName("cld.navi.mainframe");
                    mapData.setName("凯立德导航");
                    mapData.setTypeMap(TypeMap.kailide);
                    mapDatas.add(mapData);
                }

                Intent tuba = new Intent().setPackage("com.mapbar.android.mapbarmap");
                final ComponentName tuba_data = tuba.resolveActivity(MyApplication.getContext().getPackageManager());
                if (tuba_data != null) {
                    MapPickerBean mapData = new MapPickerBean();
                    mapData.setPkgName("com.mapbar.android.mapbarmap");
                    mapData.setName("图吧导航");
                    mapData.setTypeMap(TypeMap.tuba);
                    mapDatas.add(mapData);
                }

                Intent youyou = new Intent().setPackage("com.uu.uunavi");
                final ComponentName youyou_data = youyou.resolveActivity(MyApplication.getContext().getPackageManager());
                if (youyou_data != null) {
                    MapPickerBean mapData = new MapPickerBean();
                    mapData.setPkgName("com.uu.uunavi");
                    mapData.setName("悠悠导航");
                    mapData.setTypeMap(TypeMap.youyou);
                    mapDatas.add(mapData);
                }

                Intent dog = new Intent().setPackage("cn.com.tiros.android.navidog");
                final ComponentName dog_data = dog.resolveActivity(MyApplication.getContext().getPackageManager());
                if (dog_data != null) {
                    MapPickerBean mapData = new MapPickerBean();
                    mapData.setPkgName("cn.com.tiros.android.navidog");
                    mapData.setName("导航犬");
                    mapData.setTypeMap(TypeMap.dog);
                    mapDatas.add(mapData);
                }

                // Exactly one list is emitted, then the stream completes.
                e.onNext(mapDatas);
                e.onComplete();

            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(AndroidSchedulers.mainThread());
    }
}
