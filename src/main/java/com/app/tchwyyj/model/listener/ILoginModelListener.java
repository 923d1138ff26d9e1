/*
 * Single callback through which a login hands back a BaseBean wrapping a RegisterBean.
 */
package com.app.tchwyyj.model.listener;

import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.RegisterBean;

public interface ILoginModelListener {
    void loginResult(BaseBean<RegisterBean> bean);
}
