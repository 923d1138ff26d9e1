/*
 * Presenter for a personal-info screen that both builds a RegisterEventBean for the next step and
 * edits an already loaded user. Picker dialogs for sex, birth date and city, and a head-photo
 * menu, write their choices straight back into the view. next() and updatePersonalInfo() later
 * read those values from the view. The one piece of state kept here is headImg, the server path
 * from upLoadFile(), which next() copies into the bean. updatePersonalInfo() uploads the view's
 * head file on its own through infoModel. City picking takes two steps: setCity() asks the model
 * for data, and the model calls back setPickerCityData().
 */
package com.app.tchwyyj.presenter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.app.tchwyyj.MyApplication;
import com.app.tchwyyj.activity.view.IpersonalInfoView;
import com.app.tchwyyj.base.ModelDataResultListener;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.RegisterBean;
import com.app.tchwyyj.event.RegisterEventBean;
import com.app.tchwyyj.model.IMyRcordModel;
import com.app.tchwyyj.model.PersonalInfoModelImpl;
import com.app.tchwyyj.model.listener.IModelDataResult;
import com.app.tchwyyj.model.listener.IPersonalInfoModelListener;
import com.app.tchwyyj.model.pres.IPersonalInfoModelPres;
import com.app.tchwyyj.presenter.pres.IpersonalInfoPres;
import com.app.tchwyyj.utils.IDCard;
import com.app.tchwyyj.utils.L;
import com.app.tchwyyj.utils.SPUtils;
import com.app.tchwyyj.view.HeadCropMenuDialog;
import com.app.tchwyyj.view.pickerView.JsonBean;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.ResourceSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Passes itself to PersonalInfoModelImpl as its listener, so results from that model come back to
 * this same object.
 */
public class PersonalInfoImpl implements IpersonalInfoPres, IPersonalInfoModelListener {
    private Context context;
    private IpersonalInfoView infoView;
    private IPersonalInfoModelPres infoModel;
    /**
     * Used only by upLoadFile(); updatePersonalInfo() uploads through infoModel instead.
     */
    private IMyRcordModel myRcordModel;

    public PersonalInfoImpl(Context context, IpersonalInfoView infoView) {
        this.context = context;
        this.infoView = infoView;
        this.infoModel = new PersonalInfoModelImpl(this.context, this);
        this.myRcordModel = new IMyRcordModel(context);
    }

    /**
     * Server path of the last upload that returned state 1; null until then, and next() sends an
     * empty string for null. A later failed upload leaves the earlier path in place.
     */
    private String headImg;

    @Override
    public void setHead() {
        HeadCropMenuDialog dialog = new HeadCropMenuDialog(context);
        // Album and camera hand the pick over to the view; every choice, cancel included, closes
        // the menu.
        dialog.addMenuListener(new HeadCropMenuDialog.MenuListener() {
            @Override
            public void clickAlbum(HeadCropMenuDialog dialog) {
                infoView.openAlbum();
                dialog.dismiss();
            }

            @Override
            public void clickCamera(HeadCropMenuDialog dialog) {
                infoView.openCamera();
                dialog.dismiss();
            }

            @Override
            public void clickCancel(HeadCropMenuDialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void setSex() {
        // Hides the soft keyboard before opening the picker, as setBirth() and setCity() also do.
        infoView.hideKeyBord();
        OptionsPickerView pvOptions;
        // Final so the select listener can turn the chosen index back into its label: options1 0
        // gives 男, 1 gives 女. next() and updatePersonalInfo() map these labels to codes "1" and
        // "2".
        final ArrayList<String> strings = new ArrayList<String>();
        strings.add("男");
        strings.add("女");
        pvOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                infoView.setSexText(strings.get(options1));
            }
        })
                .setTitleText("性别")
                .setSubCalSize(15)
                .setTitleColor(Color.parseColor("#ff9200"))
                .setSubmitText("确认")
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.WHITE)
                .isCenterLabel(false)
                .setLabels("", "", "")
                .build();
        pvOptions.setPicker(strings);
        pvOptions.show();
    }

    @Override
    public void setBirth() {
        infoView.hideKeyBord();
        /*时间选择器*/
        TimePickerView pvTime;
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // The range runs from the same day 100 years back up to today, so a future birth date
        // cannot be picked.
        startDate.set(Calendar.YEAR, selectedDate.get(Calendar.YEAR) - 100);
        Calendar endDate = Calendar.getInstance();
        pvTime = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Shown as yyyy-MM-dd, for example a pick of 5 March gives "...-03-05". This text
                // is what next() and updatePersonalInfo() send as birthday.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                infoView.setBirthText(format.format(date));
            }
        })
                .setTitleText("生日")
                .setTitleColor(Color.parseColor("#ff9200"))
                .setSubmitText("确认")
                .setSubCalSize(15)
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.WHITE)
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("", "", "", "", "", "")
                .build();
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    @Override
    public void setCity() {
        infoView.hideKeyBord();
        // No picker opens here; it appears once the model delivers the lists to
        // setPickerCityData().
        infoModel.getPickerCityData();
    }

    @Override
    public void next() {
        infoView.hideKeyBord();
        // With no scheduler set, validation runs on the caller's thread when subscribe is called.
        // The first failing check, in the order name, ID card, city, category, emits onError, and
        // the observer shows its message.
        Single.create(new SingleOnSubscribe<RegisterEventBean>() {
            @Override
            public void subscribe(@NonNull SingleEmitter<RegisterEventBean> e) throws Exception {
                // Only the ID number is trimmed, and the trimmed value is both validated and
                // stored.
                String idCard = infoView.getIDCard().trim();
                if (TextUtils.isEmpty(infoView.getRealName())) {
                    e.onError(new Exception("请输入姓名"));
                } else if (TextUtils.isEmpty(idCard) || !IDCard.IDCardValidate(idCard).equals("")) {
                    e.onError(new Exception("请输入正确的身份证！"));
                } else {
                    if (TextUtils.isEmpty(infoView.getCity())) {
                        e.onError(new Exception("请选择城市"));
                    } else if (TextUtils.isEmpty(infoView.getCategory())) {
                        e.onError(new Exception("请选择瑜伽馆类别"));
                    } else {
                        // Fills the bean the view supplies rather than a new one, so fields it
                        // already holds are kept.
                        RegisterEventBean registerEventBean = infoView.getRegisterEventBean();
                        registerEventBean.setCategory(infoView.getCategory());
                        registerEventBean.setIdCard(idCard);
                        registerEventBean.setFull_name(infoView.getRealName());
                        // Sex code: 男 gives "1", 女 gives "2", and any other text, such as nothing
                        // picked, gives "0".
                        String sex = "0";
                        if (infoView.getSex().equals("男")) {
                            sex = "1";
                        } else if (infoView.getSex().equals("女")) {
                            sex = "2";
                        }
                        registerEventBean.setSex(sex);
                        registerEventBean.setBirthday(infoView.getBirth());
                        registerEventBean.setArea(infoView.getCity());
                        registerEventBean.setHeadimg(headImg == null ? "" : headImg);

                        e.onSuccess(registerEventBean);
                    }
                }
            }
        }).subscribe(new ResourceSingleObserver<RegisterEventBean>() {
            @Override
            public void onSuccess(@NonNull RegisterEventBean registerEventBean) {
                infoView.openCompleteInfoAct(registerEventBean);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                infoView.showText(e.getMessage());
            }
        });

    }


    @Override
    public void upLoadFile(File file) {
        // Progress stays up until the upload callback arrives.
        infoView.showProgress();
        myRcordModel.uploadFile(file, new ModelDataResultListener<BaseBean<List<String>>>() {
            @Override
            public void result(BaseBean<List<String>> data) {
                infoView.dismissProgress();
                // A null result is the only case with a fixed error text. Otherwise the server
                // message is shown whatever the state, and only state 1 stores the first path in
                // the list.
                if (data == null) {
                    infoView.showText("上传头像错误");
                } else {
                    infoView.showText(data.getMsg());
                    if (data.getState() == 1) {
                        headImg = data.getData().get(0);
                    }
                }
            }
        });
    }

    @Override
    public void initPageDefaultData() {
        // Fills the form from the global MyApplication.user.
        if (MyApplication.user == null) {
            infoView.showText("没有可用User");
        } else {
            infoView.setHeadImg(MyApplication.user.getHeadimg());
            infoView.setRealName(MyApplication.user.getFull_name());
            infoView.setIDCard(MyApplication.user.getId_card());
            // Only "1" shows as 男; any other stored value shows as 女.
            infoView.setSexText(MyApplication.user.getSex().equals("1") ? "男" : "女");
            infoView.setBirthText(MyApplication.user.getBirthday());
            infoView.setCityText(MyApplication.user.getArea());
        }
    }

    @Override
    public void updatePersonalInfo() {
        // Only the name is checked before the update; the other fields are sent as the view
        // returns them.
        if (TextUtils.isEmpty(infoView.getRealName())) {
            infoView.showText("请输入名字");
        } else {
            infoView.showProgress();
            // Emits exactly one string: the uploaded head path, or "" when there is no head file
            // or the upload returns no path. subscribeOn(io) starts the file check and upload off
            // the main thread. observeOn(main) runs the update request and the view calls on the
            // main thread.
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(@NonNull final ObservableEmitter<String> e) throws Exception {
                    File headFile = infoView.getHeadFile();
                    if (headFile.exists()) {
                        infoModel.upLoadImg(headFile, new IModelDataResult<BaseBean<List<String>>>() {
                            @Override
                            public void result(BaseBean<List<String>> data) {
                                // A null result, a null list and an empty list all fall back to
                                // "".
                                if (data == null || data.getData() == null || data.getData().size() == 0) {
                                    e.onNext("");
                                } else {
                                    e.onNext(data.getData().get(0));
                                }
                                e.onComplete();
                            }
                        });
                    } else {
                        e.onNext("");
                        e.onComplete();
                    }

                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(@NonNull String s) throws Exception {
                            Map<String, String> params = new HashMap<>();
                            params.put("id", MyApplication.user.getId());
                            params.put("token", MyApplication.user.getToken());
                            // An empty upload result keeps the user's current headimg, so saving
                            // without a new photo leaves the avatar unchanged.
                            params.put("headimg", TextUtils.isEmpty(s) ? MyApplication.user.getHeadimg() : s);
                            params.put("full_name", infoView.getRealName());
                            String sex = "0";
                            if (infoView.getSex().equals("男")) {
                                sex = "1";
                            } else if (infoView.getSex().equals("女")) {
                                sex = "2";
                            }
                            params.put("sex", sex);
                            params.put("area", infoView.getCity());
                            params.put("birthday", infoView.getBirth());


                            infoModel.updatePersonalInfo(params, new IModelDataResult<BaseBean<RegisterBean>>() {
                                @Override
                                public void result(BaseBean<RegisterBean> data) {
                                    infoView.dismissProgress();
                                    if (data == null) {
                                        infoView.showText("数据错误");
                                    } else {
                                        infoView.showText(data.getMsg());
                                        // On state 1, id, token and the user as JSON are saved
                                        // through SPUtils, and the global user is replaced, so
                                        // later reads of MyApplication.user see the update.
                                        if (data.getState() == 1) {
                                            SPUtils.put(context, "id", String.valueOf(data.getData().getId()));
                                            SPUtils.put(context, "token", String.valueOf(data.getData().getToken()));
                                            SPUtils.put(context, "user", new Gson().toJson(data.getData()));
                                            MyApplication.user = data.getData();
                                            infoView.updateInfoSucess();
                                        }

                                    }
                                }
                            });
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            // A stream error only dismisses progress and logs; no message is shown
                            // to the user.
                            infoView.dismissProgress();
                            L.e("PersonalInfoImpl updatePersonalInfo() " + throwable.getMessage());
                        }
                    });
        }

    }


    @Override
    public void setPickerCityData(final ArrayList<JsonBean> options1Items, final ArrayList<ArrayList<String>> options2Items, final ArrayList<ArrayList<ArrayList<String>>> options3Items) {
        OptionsPickerView pvOptions;
        //选项选择器
        pvOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Builds "first-second", for example a first-level text "A" and a second-level
                // entry "B" give "A-B".
                String city = options1Items.get(options1).getPickerViewText() + "-" + options2Items.get(options1).get(options2);
                infoView.setCityText(city);
            }
        })
                .setTitleText("城市")
                .setSubCalSize(15)
                .setTitleColor(Color.parseColor("#ff9200"))
                .setSubmitText("确认")
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.WHITE)
                .isCenterLabel(false)
                .setLabels("", "", "")
                .build();
        // Only the first two levels are given to the picker, so options3 in the select callback is
        // never read.
        pvOptions.setPicker(options1Items, options2Items);//二级选择器
        pvOptions.show();
    }





    @Override
    public void registerMessage(int code, String msg) {
        // The message is always shown; only code 1 also reports registration success.
        infoView.dismissProgress();
        infoView.showText(msg);
        if (code == 1)
            infoView.registerSuccess();
    }
}
