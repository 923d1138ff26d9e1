/*
 * Saves and reads a default map choice in shared preferences under the key "defaultMap", using
 * RxJava so the storage work runs on io threads. setDefaultMap writes on an io thread and returns
 * at once, with nothing the caller can wait on. getDefaultMap and isSetDefaultMap read the same
 * key on io and deliver to the main thread. A read made right after a write has no guarantee that
 * the write has finished.
 */
package com.app.tchwyyj;

import android.content.Context;
import android.text.TextUtils;

import com.app.tchwyyj.bean.MapPickerBean;
import com.app.tchwyyj.utils.SPUtils;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class DataManager {

    public void setDefaultMap(final Context context, MapPickerBean bean) {
        Single.just(bean).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).subscribe(new Consumer<MapPickerBean>() {
            @Override
            public void accept(@NonNull MapPickerBean bean) throws Exception {
                SPUtils.put(context, "defaultMap", bean);
            }
        });
    }

    public Observable<MapPickerBean> getDefaultMap(final Context context) {
        return Observable.create(new ObservableOnSubscribe<MapPickerBean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<MapPickerBean> e) throws Exception {

                // An empty or whitespace-only stored value yields a new empty MapPickerBean, so a
                // subscriber always gets exactly one item.
                if (TextUtils.isEmpty(SPUtils.get(context, "defaultMap", "").toString().trim())) {
                    e.onNext(new MapPickerBean());
                } else {

                    // Otherwise the stored text is parsed as JSON, and a parse exception thrown
                    // here reaches the subscriber's onError.
                    e.onNext(new Gson().fromJson(SPUtils.get(context, "defaultMap", "").toString(), MapPickerBean.class));
                }

                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Boolean> isSetDefaultMap(final Context context) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> e) throws Exception {
                // The value is not trimmed here as it is in getDefaultMap, so a whitespace-only
                // value counts as set.
                e.onNext(!TextUtils.isEmpty(SPUtils.get(context, "defaultMap", "").toString()));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(AndroidSchedulers.mainThread());
    }
}
