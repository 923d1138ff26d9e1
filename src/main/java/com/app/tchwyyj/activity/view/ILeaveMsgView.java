/*
 * Supplies an order ID, a location, an address and message text for leaving a message, and shows
 * past message records or an empty state.
 */
package com.app.tchwyyj.activity.view;

import com.app.tchwyyj.bean.LeaveMsgRecordBean;

import java.util.List;

public interface ILeaveMsgView extends BaseProgress, IEmptyView {
    void showText(String str);

    void leaveMsgSucess();

    void setLeaveMsgRecord(List<LeaveMsgRecordBean> beans);

    String getOrderID();

    /**
     * Latitude and longitude come back as strings rather than numbers.
     */
    String getLatitude();

    String getLongitude();

    String getLeaveAddr();

    String getLeaveMsg();
}
