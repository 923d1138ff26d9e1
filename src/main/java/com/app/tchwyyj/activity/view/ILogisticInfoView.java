package com.app.tchwyyj.activity.view;

import com.app.tchwyyj.bean.logisticInfoBean;

import java.util.List;

public interface ILogisticInfoView extends BaseProgress {
    /**
     * Receives only the nested traces list, not the whole logisticInfoBean.
     */
    void setPageData(List<logisticInfoBean.DataBean.TracesBean> dataBeen);
}
