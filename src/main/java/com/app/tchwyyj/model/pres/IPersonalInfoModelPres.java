/*
 * Model operations behind the personal-info screen: loading city picker data, updating profile
 * fields from a parameter map, submitting registration data and uploading an image file. Profile
 * updates and uploads report back through an IModelDataResult callback passed with each call, not
 * through a stored listener.
 */
package com.app.tchwyyj.model.pres;

import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.RegisterBean;
import com.app.tchwyyj.event.RegisterEventBean;
import com.app.tchwyyj.model.listener.IModelDataResult;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface IPersonalInfoModelPres {
    void getPickerCityData();

    void updatePersonalInfo(Map<String, String> params, IModelDataResult<BaseBean<RegisterBean>> iModelDataResult);

    void submit(RegisterEventBean registerEventBean);
    //上传文件
    void upLoadImg(File file, IModelDataResult<BaseBean<List<String>>> iModelDataResult);
}
