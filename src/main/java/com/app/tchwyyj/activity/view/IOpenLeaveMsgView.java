/*
 * Declares a view contract: callers read an order ID, OCS ID, coordinates, address and message
 * text from the view, and push back text, a success signal and record lists.
 */
package com.app.tchwyyj.activity.view;

import com.app.tchwyyj.bean.LeaveMsgRecordBean;

import java.util.List;

/**
 * Mirrors ILeaveMsgView without extending it, and only adds getOcsID.
 */
public interface IOpenLeaveMsgView extends BaseProgress, IEmptyView {
    void showText(String str);

    void leaveMsgSucess();

    void setLeaveMsgRecord(List<LeaveMsgRecordBean> beans);

    String getOrderID();

    String getOcsID();

    String getLatitude();

    String getLongitude();

    String getLeaveAddr();

    String getLeaveMsg();

}
