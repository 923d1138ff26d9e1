/*
 * Backs the teacher record screen, used both to edit an existing record and to register a new
 * teacher. It fills the form from MyApplication.user, asks the server for the review status to
 * decide whether edits may be saved, loads course categories, and uploads certificate images into
 * numbered slots of three lists. showCropDialog stores the slot index that the next upLoadFile
 * captures. checkCanEdit sets the canEdit flag that updateRcord tests, so that check has to finish
 * before a save can pass. register sends the registration event bean plus form fields through
 * RetrofitClient without the review check.
 */
package com.app.tchwyyj.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.app.tchwyyj.MyApplication;
import com.app.tchwyyj.RetrofitClient;
import com.app.tchwyyj.activity.view.IMyRcordView;
import com.app.tchwyyj.base.ModelDataResultListener;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.CourseCategoryBean;
import com.app.tchwyyj.bean.RegisterBean;
import com.app.tchwyyj.model.IMyRcordModel;
import com.app.tchwyyj.utils.ExceptionMsgUtil;
import com.app.tchwyyj.utils.IDCard;
import com.app.tchwyyj.utils.L;
import com.app.tchwyyj.utils.SPUtils;
import com.app.tchwyyj.view.HeadCropMenuDialog;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IMyRcordPres {
    private Context context;
    private IMyRcordView view;
    private IMyRcordModel model;
    /**
     * False until checkCanEdit gets a reply, so updateRcord refuses to save before then.
     */
    private boolean canEdit;
    /**
     * Shown by updateRcord when canEdit is false; it is replaced by the under-review text once
     * status "0" is seen.
     */
    private String canEditMsg = "未获取到审核状态，请稍后再试";
    /**
     * Slot index chosen in showCropDialog; upLoadFile copies it when an upload starts.
     */
    private int currentPosition;

    public IMyRcordPres(Context context, IMyRcordView view) {
        this.context = context;
        this.view = view;
        model = new IMyRcordModel(this.context);
    }

    /**
     * 初始化页面数据
     */
    public void initPageData() {
        view.setFullName(MyApplication.user.getFull_name());
        view.setIDCard(MyApplication.user.getId_card());                //身份证号
        //擅长课程
        if (MyApplication.user.getGood_course() != null) {
            // Selected course names are joined with "、" and the trailing separator is cut: A and B
            // selected gives "A、B、", then "A、B"; none selected gives "".
            StringBuffer sb = new StringBuffer();
            for (CourseCategoryBean bean : MyApplication.user.getGood_course()) {
                if (bean.getIs_selected() == 1) {
                    sb.append(bean.getName());
                    sb.append("、");
                }
            }
            view.setBeGoodCourseText(sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "");
            // The full category list, selected or not, also goes to the view.
            view.setBeGoodCourse(MyApplication.user.getGood_course());
        }
        view.setTeachResume(MyApplication.user.getTeacher_resume());        //申请描述
        //从业资格证
        if (!TextUtils.isEmpty(MyApplication.user.getQualification_certificate())) {
            // Each certificate field is a comma-separated list of web paths; an empty or null
            // field skips its setter.
            String[] split = MyApplication.user.getQualification_certificate().split(",");
            view.setJobExpFileWebPath(Arrays.asList(split));
        }
        //学历证
        if (!TextUtils.isEmpty(MyApplication.user.getDiploma())) {
            String[] split = MyApplication.user.getDiploma().split(",");
            view.setStudyBookWebPath(Arrays.asList(split));
        }
        //荣誉证
        if (!TextUtils.isEmpty(MyApplication.user.getCertificate_of_honor())) {
            String[] split = MyApplication.user.getCertificate_of_honor().split(",");
            view.setHonorBookWebPath(Arrays.asList(split));
        }
    }

    /**
     * 检查老师该申请状态
     * 审核状态（0审核中，-1审核不通过，其他不提示）
     */
    public void checkCanEdit() {
        model.getUserModel(new ModelDataResultListener<BaseBean<RegisterBean>>() {
            @Override
            public void result(BaseBean<RegisterBean> data) {
                if (data == null) view.showText("getUser erro");
                else if (data.getData() == null) view.showText(data.getMsg());
                else {
                    // Only status "0" (under review) blocks editing; "-1", "1" and any other value
                    // allow it.
                    canEdit = !data.getData().getExamine().equals("0");
                    view.canEdit(canEdit);
                    String examine = data.getData().getExamine();
                    // Only "-1" and "0" show a message, and "0" also keeps its text in canEditMsg
                    // for later refused saves.
                    switch (examine) {
                        case "-1":
                            //审核不通过
                            view.showText("审核未通过，请重新提交审核！");
                            break;
                        case "0":
                            //审核中
                            canEditMsg = "审核中，请耐心等待！";
                            view.showText(canEditMsg);
                            break;
                        case "1":
                            //审核通过
                            break;
                        default:
                            break;
                    }

                }
            }
        });
    }

    /**
     * 获取擅长课程
     */
    public void getBeGoodCourses() {
        model.getCourseCategory(new ModelDataResultListener<BaseBean<List<CourseCategoryBean>>>() {
            @Override
            public void result(BaseBean<List<CourseCategoryBean>> data) {
                // An empty category list is treated like a missing one and shows the server
                // message.
                if (data == null) view.showText("获取课程分类数据错误");
                else if (data.getData() == null || data.getData().size() == 0)
                    view.showText(data.getMsg());
                else view.setBeGoodCourse(data.getData());
            }
        });
    }

    /**
     * Names the certificate list that an uploaded file belongs to.
     */
    public enum UpLoadWhere {
        JOBEXP,
        STUDY,
        HONOR
    }

    /**
     * 上传文件
     */
    public synchronized void upLoadFile(@NonNull File file, @NonNull final UpLoadWhere where) {
        // A missing file is reported and nothing is sent.
        if (!file.exists()) view.showText("文件不存在");
        else {
            final int position = currentPosition;   // the slot picked for this file, not a later one
            model.uploadFile(file, new ModelDataResultListener<BaseBean<List<String>>>() {
                @Override
                public void result(BaseBean<List<String>> data) {
                    if (data == null) view.showText("上传文件数据错误");
                    else if (data.getData() == null || data.getData().size() == 0)
                        view.showText(data.getMsg());
                    else {
                        view.showText(data.getMsg());
                        // Only the first returned path is used; it goes to the list named by
                        // where, at the captured slot.
                        if (where == UpLoadWhere.JOBEXP)
                            view.setJobExpFileWebPath(data.getData().get(0), position);
                        else if (where == UpLoadWhere.STUDY)
                            view.setStudyBookWebPath(data.getData().get(0), position);
                        else
                            view.setHonorBookWebPath(data.getData().get(0), position);
                    }
                }
            });
        }
    }

    /**
     * 修改申请
     */
    public void updateRcord() {
        // Checks run in order: name and ID card, then a qualification certificate, then the review
        // status. The first failure shows its message and stops the save.
        if (verifyUserNameAndIDCard()) {
            if (TextUtils.isEmpty(view.getJobExpImgPath()))
                view.showText("请添加从业资格证");
            else
                if (!canEdit)
                    view.showText(canEditMsg);
                else {
                    view.showProgress();
                    model.updateRcord(buildRcordParams(), new ModelDataResultListener<BaseBean<RegisterBean>>() {
                        @Override
                        public void result(BaseBean<RegisterBean> data) {
                            view.dismissProgress();
                            if (data == null)
                                view.showText("数据错误");
                            else {
                                view.showText(data.getMsg());
                                // On success the reply replaces the stored id, token and user JSON
                                // in SPUtils, and MyApplication.user, using the same keys the
                                // login flow writes.
                                if (data.getState() == 1) {
                                    SPUtils.put(context, "id", String.valueOf(data.getData().getId()));
                                    SPUtils.put(context, "token", String.valueOf(data.getData().getToken()));
                                    SPUtils.put(context, "user", new Gson().toJson(data.getData()));
                                    MyApplication.user = data.getData();
                                    view.updateRcordSucess();
                                } else
                                    view.showText(data.getMsg());
                            }
                        }
                    });
                }
        }
    }

    /**
     * 显示裁剪选择框
     */
    public void showCropDialog(int position) {
        // Stored before the dialog opens, so an upload started after the album or camera pick uses
        // this slot.
        currentPosition = position;
        HeadCropMenuDialog dialog = new HeadCropMenuDialog(context);
        // Each choice dismisses the dialog; album and camera hand the pick over to the view.
        dialog.addMenuListener(new HeadCropMenuDialog.MenuListener() {
            @Override
            public void clickAlbum(HeadCropMenuDialog dialog) {
                view.openAlbum();
                dialog.dismiss();
            }

            @Override
            public void clickCamera(HeadCropMenuDialog dialog) {
                view.openCamera();
                dialog.dismiss();
            }

            @Override
            public void clickCancel(HeadCropMenuDialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private Map<String, String> buildRcordParams() {
        Map<String, String> params = new HashMap<>();
        // Here id and token come from MyApplication.user rather than SPUtils.
        params.put("id", MyApplication.user.getId());
        params.put("token", MyApplication.user.getToken());
        params.put("full_name", view.getName());
        params.put("id_card", view.getIDCard());
        params.put("good_course", view.getGoodCourse());
        params.put("teacher_resume", view.getTeachResume());
        params.put("qualification_certificate", view.getJobExpImgPath());
        params.put("diploma", view.getStudyBook());
        params.put("certificate_of_honor", view.getHonorBook());
        return params;
    }

    /**
     * 注册
     */
    public void register() {
        // Only the qualification certificate is required on this path; name, ID card and review
        // status are not checked.
        if (TextUtils.isEmpty(view.getJobExpImgPath()))
            view.showText("请添加从业资格证");
        else {
            view.showProgress();
            // The parameter map is built inside create, so the view is read when the chain is
            // subscribed, which subscribeOn places on the io scheduler. The request runs there
            // too, and the reply is handled on the main thread.
            Observable
                    .create(new ObservableOnSubscribe<Map<String, String>>() {
                        @Override
                        public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<Map<String, String>> e) throws Exception {
                            e.onNext(buildRegisterParams());
                            e.onComplete();
                        }
                    })
                    .flatMap(new Function<Map<String, String>, ObservableSource<BaseBean>>() {
                        @Override
                        public ObservableSource<BaseBean> apply(@io.reactivex.annotations.NonNull Map<String, String> map) throws Exception {
                            // flatMap hands the single emitted map to the API service's register
                            // call and passes on what that call emits.
                            return RetrofitClient.getInstance().getApiService().getRegister(map);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseBean>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull BaseBean baseBean) throws Exception {
                            view.dismissProgress();
                            if (baseBean == null) view.showText("数据错误");
                            else {
                                view.showText(baseBean.getMsg());
                                if (baseBean.getState() == 1)
                                    view.registerSucess();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                            // Any error in the chain dismisses progress, shows a hint through
                            // ExceptionMsgUtil and is logged.
                            view.dismissProgress();
                            ExceptionMsgUtil.hintMsg(context, throwable);
                            L.e("注册错误 " + throwable.getMessage());
                        }
                    });
        }
    }

    private Map<String, String> buildRegisterParams() {
        Map<String, String> params = new HashMap<>();
        // Account fields come from the view's registration event bean, while certificates,
        // category, courses and resume come from this form.
        params.put("mobile", view.getRegisterEventBean().getMobile());
        params.put("pwd", view.getRegisterEventBean().getPwd());
        params.put("confirm_pwd", view.getRegisterEventBean().getConfirm_pwd());
        params.put("code", view.getRegisterEventBean().getCode());
        params.put("full_name", view.getRegisterEventBean().getFull_name());
        params.put("id_card", view.getRegisterEventBean().getIdCard());
        params.put("qualification_certificate", view.getJobExpImgPath());
        params.put("category", view.getCategory());
        params.put("invite_code", view.getRegisterEventBean().getInvite_code());
        params.put("headimg", view.getRegisterEventBean().getHeadimg());
        params.put("sex", view.getRegisterEventBean().getSex());
        params.put("birthday", view.getRegisterEventBean().getBirthday());
        params.put("area", view.getRegisterEventBean().getArea());
        params.put("hobby", view.getRegisterEventBean().getHobby());
        params.put("diploma", view.getStudyBook());
        params.put("certificate_of_honor", view.getHonorBook());
        params.put("good_course", view.getGoodCourse());
        params.put("teacher_resume", view.getTeachResume());
        return params;
    }

    /**
     * 验证名字和身份证号
     *
     * @return 是否验证通过
     */
    private boolean verifyUserNameAndIDCard() {
        // An empty name is reported first. Otherwise the ID card must be non-empty and
        // IDCardValidate must return "", and any other return counts as invalid.
        if (TextUtils.isEmpty(view.getName()))
            view.showText("请输入名字");
        else {
            if (!TextUtils.isEmpty(view.getIDCard()) && IDCard.IDCardValidate(view.getIDCard()).equals(""))
                return true;
            else
                view.showText("请输入正确的身份证号");
        }
        // Reached for any failure, after its message has been shown.
        return false;
    }
}
