/*
 * Lists map apps through MapPickerBean entries, shows a picker or a no-map hint, and starts the
 * chosen map.
 */
package com.app.tchwyyj.activity.view;

import com.app.tchwyyj.bean.MapPickerBean;

import java.util.List;

public interface IShowAddrView {
    void showMapPicker();

    void showNoMapHint();

    void startMap(MapPickerBean mapPickerBean);

    void setMapPickerData(List<MapPickerBean> list);
}
