/*
 * Decides how navigation is launched: it asks the data manager whether a default map app is set,
 * and if so emits that default; otherwise it asks the model for the installed map apps. The
 * subscriber tells the two replies apart by type. A single MapPickerBean opens that map directly,
 * a list with entries fills and shows a picker, and a null or empty list shows a no-map hint. The
 * presenter builds its own model and data manager and keeps the view for these callbacks.
 */
package com.app.tchwyyj.presenter;

import android.content.Context;

import com.app.tchwyyj.DataManager;
import com.app.tchwyyj.activity.view.IShowAddrView;
import com.app.tchwyyj.bean.MapPickerBean;
import com.app.tchwyyj.model.ShowAddrModel;
import com.app.tchwyyj.presenter.pres.IShowAddrPres;

import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

public class ShowAddrDetailsPres implements IShowAddrPres{

    private Context context;
    private IShowAddrView mView;
    private ShowAddrModel model;
    private DataManager dataManager;

    public ShowAddrDetailsPres(Context context, IShowAddrView mView) {
        this.context = context;
        this.mView = mView;
        model = new ShowAddrModel();
        dataManager = new DataManager();
    }

    @Override
    public void checkNaviMap() {
        dataManager.isSetDefaultMap(context)
                .flatMap(new Function<Boolean, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(@NonNull Boolean aBoolean) throws Exception {
                        // The stored flag picks the source, so the value downstream is either one
                        // MapPickerBean or a list of them, which is why the stream is typed with a
                        // wildcard.
                        if (aBoolean) {
                            return dataManager.getDefaultMap(context);
                        } else {
                            return model.getInstallMapApp();
                        }
                    }
                }).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                if (o instanceof MapPickerBean) {
                    mView.startMap((MapPickerBean) o);
                } else {
                    // Any value that is not a single MapPickerBean is taken to be a list; the cast
                    // is unchecked, so the element type is not verified here.
                    List<MapPickerBean> list = (List<MapPickerBean>) o;
                    if (list != null && list.size() != 0) {
                        mView.setMapPickerData(list);
                        mView.showMapPicker();
                    } else {
                        mView.showNoMapHint();
                    }
                }
            }
        });
    }

    @Override
    public void startNaviMap(String latitude, String longitude) {

    }
}
