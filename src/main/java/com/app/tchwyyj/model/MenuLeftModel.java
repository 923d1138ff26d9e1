/*
 * Backs the left menu: getUserInfo fetches user-centre data from a caller-built map, and
 * uploadFile sends a new head image with the user's id and token. Both run on the IO scheduler and
 * deliver the full BaseBean on the main thread. The two methods use different listener types. On
 * failure the listener is not called; ExceptionMsgUtil.hintMsg receives the error and the stored
 * context.
 */
package com.app.tchwyyj.model;

import android.content.Context;

import com.app.tchwyyj.RetrofitClient;
import com.app.tchwyyj.base.ModelDataResultListener;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.HeadImgBean;
import com.app.tchwyyj.bean.UserCenterBean;
import com.app.tchwyyj.model.listener.IModelDataResult;
import com.app.tchwyyj.utils.ExceptionMsgUtil;
import com.app.tchwyyj.utils.L;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MenuLeftModel {

    /**
     * Read only by the two error handlers.
     */
    private Context context;

    public MenuLeftModel(Context context) {
        this.context = context;
    }

    /**
     * Uses the same endpoint and handling as MyMoneyModel.getUserInfo; the map must already hold
     * whatever the server needs.
     */
    public void getUserInfo(Map<String, String> map, final IModelDataResult<BaseBean<UserCenterBean>> listener) {
        RetrofitClient.getInstance().getApiService().userCenter(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<BaseBean<UserCenterBean>>() {
                            @Override
                            public void accept(@NonNull BaseBean<UserCenterBean> baseBean) throws Exception {
                                // The full wrapper goes to the listener, which has to check its
                                // status itself.
                                listener.result(baseBean);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                // Also reached when listener.result throws, because RxJava routes
                                // success-consumer exceptions here.
                                ExceptionMsgUtil.hintMsg(context, throwable);
                                L.e("getUserInfo 数据异常 throwable = " + throwable);
                            }
                        }
                );
    }
    /**
     * The image goes as one multipart part named "file", and id and token go as a separate string
     * map. The file is read only when the request body is written on the IO thread, so it must
     * exist until then.
     */
    public void uploadFile(String id, String token,File file, final ModelDataResultListener<BaseBean<HeadImgBean>> listener ) {
        //每创建一个MultipartBody.Part 相当于给请求追加一个part
        //这里记得要与后台约定好file的命名

        RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        //创建Body.Part   和后端约定好Key，这里的partName是用file
        MultipartBody.Part imageBodyPart = MultipartBody.Part.createFormData("file", file.getName(), imageBody);
        // A null id or token is stored in the map as is; no check is made here.
        Map<String ,String > map =new HashMap<>();
        map.put("id",id);
        map.put("token",token);
        RetrofitClient.getInstance().getApiService().updateTeachHead(map,imageBodyPart)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<HeadImgBean>>() {
                       @Override
                       public void accept(@NonNull BaseBean<HeadImgBean> baseBean) throws Exception {
                           // The HeadImgBean wrapper is forwarded unchanged; the listener has to
                           // read the new image information from it.
                           listener.result(baseBean);
                       }
                   }, new Consumer<Throwable>() {
                       @Override
                       public void accept(@NonNull Throwable throwable) throws Exception {
                           // A failed upload leaves the listener uncalled, so any progress state
                           // the caller set must be cleared elsewhere.
                           ExceptionMsgUtil.hintMsg(context,throwable);
                           L.e("uploadFile 数据异常 throwable = " + throwable);
                       }
                   }
                );
    }


}
