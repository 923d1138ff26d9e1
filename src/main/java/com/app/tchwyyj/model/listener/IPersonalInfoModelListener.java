/*
 * Callbacks for the personal-info model: a registration result as code and message, and three
 * nested levels of city picker options.
 */
package com.app.tchwyyj.model.listener;

import com.app.tchwyyj.view.pickerView.JsonBean;

import java.util.ArrayList;

public interface IPersonalInfoModelListener {
    void registerMessage(int code,String mes);

    void setPickerCityData(ArrayList<JsonBean> options1Items, ArrayList<ArrayList<String>> options2Items, ArrayList<ArrayList<ArrayList<String>>> options3Items);
}
