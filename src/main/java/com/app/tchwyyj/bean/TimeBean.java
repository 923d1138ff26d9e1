/*
 * Supplies one entry for a pickerview picker. The picker shows whatever getPickerViewText returns,
 * which here is textFormat.
 */
package com.app.tchwyyj.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

public class TimeBean implements IPickerViewData {

    /**
     * Public, mutable fields with no setters. year, month and dayOfMonth are kept alongside the
     * display text, but getPickerViewText ignores them.
     */
    public String textFormat;
    public String year;
    public String month;
    public String dayOfMonth;

    @Override
    public String toString() {
        return "TimeBean{" +
                "textFormat='" + textFormat + '\'' +
                ", year='" + year + '\'' +
                ", month='" + month + '\'' +
                ", dayOfMonth='" + dayOfMonth + '\'' +
                '}';
    }

    @Override
    public String getPickerViewText() {
        // Returns null if textFormat was never assigned.
        return textFormat;
    }
}
