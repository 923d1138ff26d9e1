/*
 * Wraps five backend calls: fetching course categories, uploading a file, updating a record,
 * registering, and fetching the current user. Each method gets a reactive stream from
 * RetrofitClient's API service and runs the request on RxJava's IO scheduler. It then hands the
 * response to the caller's ModelDataResultListener on the Android main thread. On failure that
 * listener is not called at all; the error and the stored context go to ExceptionMsgUtil.hintMsg
 * instead. The methods share no state beyond that context and can be called in any order.
 */
package com.app.tchwyyj.model;

import android.content.Context;

import com.app.tchwyyj.MyApplication;
import com.app.tchwyyj.RetrofitClient;
import com.app.tchwyyj.base.ModelDataResultListener;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.CourseCategoryBean;
import com.app.tchwyyj.bean.RegisterBean;
import com.app.tchwyyj.utils.ExceptionMsgUtil;
import com.app.tchwyyj.utils.L;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class IMyRcordModel {

    /**
     * Read only by the error handlers, which may run long after the calling method has returned,
     * so the model keeps this reference for its whole life.
     */
    private Context context;

    public IMyRcordModel(Context context) {
        this.context = context;
    }

    public void getCourseCategory(final ModelDataResultListener<BaseBean<List<CourseCategoryBean>>> listener) {
        // subscribeOn moves the request off the caller's thread, and observeOn brings both the
        // result and the error back to the main thread, so the listener may update views directly.
        RetrofitClient.getInstance().getApiService().getCourseCategory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<List<CourseCategoryBean>>>() {
                               @Override
                               public void accept(@NonNull BaseBean<List<CourseCategoryBean>> listBaseBean) throws Exception {
                                   // The whole BaseBean wrapper is forwarded unchanged, so
                                   // checking its status and reading its data is the listener's
                                   // job.
                                   listener.result(listBaseBean);
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(@NonNull Throwable throwable) throws Exception {
                                   // Network or parsing failures land here, and so does an
                                   // exception thrown by listener.result above, because RxJava
                                   // routes errors from the success consumer to the error
                                   // consumer; the listener gets no callback in either case.
                                   ExceptionMsgUtil.hintMsg(context, throwable);
                                   L.e("getCourseCategory 数据异常 throwable = " + throwable);
                               }
                           }
                );
    }

    /**
     * The request body reads the file only when the request is written on the IO thread, so the
     * file must still exist after this method returns; the part carries the file's bare name as
     * its filename.
     */
    public void uploadFile(final File file, final ModelDataResultListener<BaseBean<List<String>>> listener) {
// 创建 RequestBody，用于封装 构建RequestBody
        RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        //MultipartBody.Part  和后端约定好Key，这里的partName是用file
        MultipartBody.Part imageBodyPart = MultipartBody.Part.createFormData("file", file.getName(), imageBody);
        RetrofitClient.getInstance().getApiService().upLoad(imageBodyPart)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<List<String>>>() {
                               @Override
                               public void accept(@NonNull BaseBean<List<String>> baseBean) throws Exception {
                                   // Forwarded as-is; the string list inside is whatever the
                                   // server returned for this upload.
                                   listener.result(baseBean);
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(@NonNull Throwable throwable) throws Exception {
                                   // As in the other methods, a failed upload only reaches
                                   // hintMsg; a caller waiting for the listener will never hear
                                   // back.
                                   ExceptionMsgUtil.hintMsg(context, throwable);
                                   L.e("uploadFile 数据异常 throwable = " + throwable);
                               }
                           }
                );
    }

    public void updateRcord(Map<String, String> map, final ModelDataResultListener<BaseBean<RegisterBean>> listener) {
        // The map is sent exactly as given; unlike getUserModel, no id or token is added here, so
        // the caller must put in every field the server expects.
        RetrofitClient.getInstance().getApiService().updateRecord(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<RegisterBean>>() {
                               @Override
                               public void accept(@NonNull BaseBean<RegisterBean> baseBean) throws Exception {
                                   // The result is typed as RegisterBean, the same type that
                                   // register and getUserModel use for user data.
                                   listener.result(baseBean);
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(@NonNull Throwable throwable) throws Exception {
                                   ExceptionMsgUtil.hintMsg(context, throwable);
                                   L.e("updateRcord 数据异常 throwable = " + throwable);
                               }
                           }
                );
    }

    public void register(Map<String, String> map, final ModelDataResultListener<BaseBean> listener) {
        // Same flow as updateRcord, but the listener takes a raw BaseBean, so no payload type is
        // checked at compile time.
        RetrofitClient.getInstance().getApiService().getRegister(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                               @Override
                               public void accept(@NonNull BaseBean baseBean) throws Exception {
                                   // Only the wrapper is meaningful to the listener here; any
                                   // payload is untyped.
                                   listener.result(baseBean);
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(@NonNull Throwable throwable) throws Exception {
                                   ExceptionMsgUtil.hintMsg(context, throwable);
                                   L.e("register 数据异常 throwable = " + throwable);
                               }
                           }
                );
    }


    /**
     * 获取用户信息
     */
    public void getUserModel(final ModelDataResultListener<BaseBean<RegisterBean>> listener) {
        // Builds the request from the logged-in user held in MyApplication.user. That static must
        // be set before calling, or getId() throws a NullPointerException before any request is
        // sent.
        Map<String, String> map = new HashMap<>();
        map.put("id", MyApplication.user.getId());
        map.put("token", MyApplication.user.getToken());
        // Both values are read at call time, so a user replaced later does not affect a request
        // that is already running.
        RetrofitClient.getInstance().getApiService().getUsers(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<RegisterBean>>() {
                               @Override
                               public void accept(@NonNull BaseBean<RegisterBean> bean) throws Exception {
                                   // The listener receives the full wrapper; a server-side
                                   // rejection arrives here as a normal result, not through the
                                   // error handler.
                                   listener.result(bean);
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(@NonNull Throwable throwable) throws Exception {
                                   ExceptionMsgUtil.hintMsg(context, throwable);
                                   L.e("getUserModel 数据异常 throwable = " + throwable);
                               }
                           }
                );
    }



}
