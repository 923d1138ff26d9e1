/*
 * Backs the personal-info and registration screens. getPickerCityData reads the bundled province
 * list, reshapes it into the three parallel lists a linked picker needs and hands them to the
 * screen listener. submit sends the registration form and reports its state code and message to
 * that same listener. updatePersonalInfo and upLoadImg answer through a per-call callback instead,
 * which gets the reply bean or null after a failure. Network results arrive on the main thread,
 * and failures also show a toast through ExceptionMsgUtil.
 */
package com.app.tchwyyj.model;

import android.content.Context;

import com.app.tchwyyj.RetrofitClient;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.RegisterBean;
import com.app.tchwyyj.event.RegisterEventBean;
import com.app.tchwyyj.model.listener.IModelDataResult;
import com.app.tchwyyj.model.listener.IPersonalInfoModelListener;
import com.app.tchwyyj.model.pres.IPersonalInfoModelPres;
import com.app.tchwyyj.utils.ExceptionMsgUtil;
import com.app.tchwyyj.utils.L;
import com.app.tchwyyj.view.pickerView.JsonBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Personal info: the province/city/area picker data (assets/province.json), the profile update, the
 * avatar upload and the registration. The update and the upload answer null on failure.
 */
public class PersonalInfoModelImpl implements IPersonalInfoModelPres {
    private Context context;
    /**
     * This listener receives the picker data and the registration result; the update and upload
     * calls bypass it.
     */
    private IPersonalInfoModelListener listener;

    public PersonalInfoModelImpl(Context context, IPersonalInfoModelListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void getPickerCityData() {
        ArrayList<JsonBean> provinces;
        try {
            // Gson reads the asset stream straight into a typed list. The TypeToken keeps the
            // JsonBean element type, which a plain class literal would lose to erasure.
            provinces = new Gson().fromJson(new InputStreamReader(context.getAssets().open("province.json"), "UTF-8"),
                    new TypeToken<ArrayList<JsonBean>>() {
                    }.getType());
        } catch (IOException e) {
            // On a read error the listener is not called, so the picker receives no data.
            L.e("getPickerCityData " + e);
            return;
        }
        // citys[i] holds the city names of provinces[i], and areas[i][j] holds the area names of
        // city j in that province. The three lists must stay index-aligned for the picker's linked
        // wheels.
        ArrayList<ArrayList<String>> citys = new ArrayList<>();
        ArrayList<ArrayList<ArrayList<String>>> areas = new ArrayList<>();
        for (JsonBean province : provinces) {
            ArrayList<String> cityNames = new ArrayList<>();
            ArrayList<ArrayList<String>> cityAreas = new ArrayList<>();
            for (JsonBean.CityBean city : province.getCity()) {
                cityNames.add(city.getName());
                // The area list is copied, so the picker data does not share the bean's own list.
                cityAreas.add(new ArrayList<>(city.getArea()));
            }
            citys.add(cityNames);
            areas.add(cityAreas);
        }
        // The whole method runs synchronously on the calling thread, including the asset read.
        listener.setPickerCityData(provinces, citys, areas);
    }

    @Override
    public void updatePersonalInfo(Map<String, String> params, final IModelDataResult<BaseBean<RegisterBean>> iModelDataResult) {
        // params is sent exactly as the caller built it; this method adds no id or token.
        RetrofitClient.getInstance().getApiService().updatePersonalInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<RegisterBean>>() {
                    @Override
                    public void accept(@NonNull BaseBean<RegisterBean> baseBean) throws Exception {
                        iModelDataResult.result(baseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // null goes first so the caller can end its loading state; the toast then
                        // explains the failure to the user.
                        iModelDataResult.result(null);
                        ExceptionMsgUtil.hintMsg(context, throwable);
                        L.e("updatePersonalInfo 数据异常 throwable = " + throwable);
                    }
                });
    }

    @Override
    public void submit(RegisterEventBean registerEventBean) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", registerEventBean.getMobile());
        map.put("pwd", registerEventBean.getPwd());
        map.put("confirm_pwd", registerEventBean.getConfirm_pwd());
        map.put("code", registerEventBean.getCode());
        map.put("invite_code", registerEventBean.getInvite_code());
        map.put("full_name", registerEventBean.getFull_name());
        map.put("id_card", registerEventBean.getIdCard());
        map.put("category", registerEventBean.getCategory());
        map.put("sex", registerEventBean.getSex());
        map.put("birthday", registerEventBean.getBirthday());
        map.put("area", registerEventBean.getArea());
        map.put("headimg", registerEventBean.getHeadimg());
        map.put("hobby", registerEventBean.getHobby());
        // Each RegisterEventBean field goes in under the server's snake_case key, and fields that
        // are null are sent as null values.
        RetrofitClient.getInstance().getApiService().getRegister(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean baseBean) throws Exception {
                        // This consumer only means a reply arrived and was parsed. The state code
                        // and message in the body decide whether registration worked, and the
                        // listener interprets them.
                        listener.registerMessage(baseBean.getState(), baseBean.getMsg());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // On failure registerMessage is not called; the user sees only the toast.
                        ExceptionMsgUtil.hintMsg(context, throwable);
                        L.e("submit 数据异常 throwable = " + throwable);
                    }
                });
    }

    @Override
    public void upLoadImg(File file, final IModelDataResult<BaseBean<List<String>>> iModelDataResult) {
        RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The file is sent as a single multipart part named file, with the file's own name as the
        // filename.
        MultipartBody.Part imageBodyPart = MultipartBody.Part.createFormData("file", file.getName(), imageBody);
        RetrofitClient.getInstance().getApiService().upLoad(imageBodyPart)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<List<String>>>() {
                    @Override
                    public void accept(@NonNull BaseBean<List<String>> baseBean) throws Exception {
                        iModelDataResult.result(baseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // null tells the callback that no reply was received or parsed.
                        iModelDataResult.result(null);
                        ExceptionMsgUtil.hintMsg(context, throwable);
                        L.e("upLoadImg 数据异常 throwable = " + throwable);
                    }
                });
    }
}
