/*
 * Presenter for the publish-open-class form. publishOpenClass() builds request parameters from the
 * saved login data and the view's fields. It checks required fields one at a time in a fixed order
 * and stops at the first empty one with a prompt. Only when all checks pass does it show progress
 * and send the request. initPickerView() loads course conditions from the API, then fills the
 * course and date-time pickers and asks the view to set up its course-time picker.
 */
package com.app.tchwyyj.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.app.tchwyyj.RetrofitClient;
import com.app.tchwyyj.activity.view.IPublishView;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.YueKeConditionBean;
import com.app.tchwyyj.model.PublishOpenClassModel;
import com.app.tchwyyj.model.TimePickerModel;
import com.app.tchwyyj.presenter.pres.IPublishOpenClassPres;
import com.app.tchwyyj.utils.L;
import com.app.tchwyyj.utils.SPUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述:发布公开课程
 */

public class PublishOpenClassPres implements IPublishOpenClassPres {
    private PublishOpenClassModel model;
    private IPublishView mView;
    private Context context;
    /**
     * Supplies the month, hour and minute lists for the start-time picker.
     */
    private TimePickerModel timePickerModel;

    public PublishOpenClassPres(Context context, IPublishView mView) {
        this.context = context;
        this.mView = mView;
        model = new PublishOpenClassModel();
        timePickerModel = new TimePickerModel(context);
    }

    @Override
    public void publishOpenClass() {
        Map<String, String> map = new HashMap<>();
        // Both default to "" in SPUtils, so missing login data is sent as empty strings rather
        // than null.
        map.put("id", SPUtils.get(context, "id", "").toString());
        map.put("token", SPUtils.get(context, "token", "").toString());

        // oc_id is optional and is sent only when the view has one.
        if (!TextUtils.isEmpty(mView.getOcId())) {
            map.put("oc_id", mView.getOcId());
        }
        // Checks run in this order: course, start time, class time, address, suitable people,
        // participant count, price. For example, with course and start time filled but class time
        // empty, only "请选择课时" is shown and nothing is sent.
        if (TextUtils.isEmpty(mView.getCourseId())) {
            mView.showText("请选择课程");
        } else {
            map.put("course_id", mView.getCourseId());
            if (TextUtils.isEmpty(mView.getStartTime())) {
                mView.showText("请选择开始时间");
            } else {
                map.put("start_time", mView.getStartTime());
                if (TextUtils.isEmpty(mView.getClassTime())) {
                    mView.showText("请选择课时");
                } else {
                    map.put("class_time", mView.getClassTime());
                    if (TextUtils.isEmpty(mView.getClassAddr())) {
                        mView.showText("请选择上课地点");
                    } else {
                        map.put("address", mView.getClassAddr());
                        // The location fields are added without any checks once an address is
                        // present.
                        map.put("longitude", mView.getLongitude());
                        map.put("latitude", mView.getLatitude());
                        map.put("province", mView.getProvince());
                        map.put("city", mView.getCity());
                        map.put("district", mView.getDistrict());
                        map.put("street", mView.getStreet());
                        if (TextUtils.isEmpty(mView.getFitPeople())) {
                            mView.showText("请选择适宜人群");
                        } else {
                            map.put("proper", mView.getFitPeople());
                            if (TextUtils.isEmpty(mView.getParTakeNum())) {
                                mView.showText("请填写学员人数");
                            } else {
                                map.put("partake_num", mView.getParTakeNum());
                                if (TextUtils.isEmpty(mView.getPrice())) {
                                    mView.showText("请填写单个学员费用");
                                } else {
                                    map.put("price", mView.getPrice());
                                    // Progress is shown only after every check has passed, so the
                                    // early exits have nothing to dismiss.
                                    mView.showProgress();
                                    model.publishOpenClass(map)
                                            .subscribe(new Consumer<BaseBean>() {
                                                @Override
                                                public void accept(@NonNull BaseBean baseBean) throws Exception {
                                                    mView.dismissProgress();
                                                    // On success the server message is shown. On other
                                                    // states publishFailed is called without it.
                                                    if (baseBean.getState() == 1) {
                                                        mView.showText(baseBean.getMsg());
                                                        mView.publishSucess();
                                                    } else {
                                                        mView.publishFailed();
                                                    }
                                                }
                                            }, new Consumer<Throwable>() {
                                                @Override
                                                public void accept(@NonNull Throwable throwable) throws Exception {
                                                    // Errors dismiss progress, then are both logged and
                                                    // shown to the user.
                                                    mView.dismissProgress();
                                                    L.e("publishOpenClass erro = " + throwable.getMessage());
                                                    mView.showText(throwable.getMessage());
                                                }
                                            });
                                }
                            }

                        }
                    }
                }
            }
        }
    }

    @Override
    public void initPickerView() {
        // The request runs on the io scheduler and its results arrive on the main thread. The
        // pickers are set up only inside the success callback, so a failed request leaves all
        // three unset, even the time picker that does not use the response.
        RetrofitClient.getInstance().getApiService().getYueKeCondition()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<YueKeConditionBean>>() {
                    @Override
                    public void accept(@NonNull BaseBean<YueKeConditionBean> yueKeConditionBeanBaseBean) throws Exception {
                        mView.setPickerCourse(yueKeConditionBeanBaseBean);
                        // The time picker lists come from the local TimePickerModel, not from the
                        // response.
                        mView.setPickerTimePicker(timePickerModel.getMonthData(),
                                timePickerModel.getHours(), timePickerModel.getMinute());
                        mView.setPickerCourseTime();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.showText(throwable.getMessage());
                    }
                });

    }


}
