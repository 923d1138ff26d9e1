package com.app.tchwyyj.activity.view;

import com.app.tchwyyj.bean.logisticInfoBean;

import java.util.List;

public interface ILogisticInfoView extends BaseProgress {
    /**
     * Receives only the nested traces list, not the whole logisticInfoBean.
     */
    void setPageData(List<logisticInfoBean.DataBean.TracesBean> dataBeen);

    /**
     * Shows the parcel's carrier, tracking number, phone and state above the traces.
     */
    void setExpress(logisticInfoBean.DataBean data);
}
