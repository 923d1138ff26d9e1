/*
 * Side menu showing the signed-in user's name, round head image and level badge, read from
 * MyApplication.user, and linking to the account screens. Menu taps open activities, and some
 * first post a sticky EventBus event for the screen being opened. Changing the head image runs as
 * a chain: the presenter's setHead leads to openCamera or openAlbum, the result arrives as a
 * MainActivityResultEvent, UCrop crops it into Ucrop1.jpg, and the presenter uploads it and calls
 * back updateHeadSuces. EventBus registration runs from onCreateView to onDestroyView, and the
 * temporary crop files are deleted both when the view is built and when it is destroyed.
 */
package com.app.tchwyyj.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.tchwyyj.ApiService;
import com.app.tchwyyj.MyApplication;
import com.app.tchwyyj.R;
import com.app.tchwyyj.RetrofitClient;
import com.app.tchwyyj.activity.BankCardActivity;
import com.app.tchwyyj.activity.ComplaintFeedbackActivity;
import com.app.tchwyyj.activity.CouponActivity;
import com.app.tchwyyj.activity.InvitationActivity;
import com.app.tchwyyj.activity.MyEarningsActivity;
import com.app.tchwyyj.activity.MyFansActivity;
import com.app.tchwyyj.activity.MyMessageActivity;
import com.app.tchwyyj.activity.MyMoneyActivity;
import com.app.tchwyyj.activity.MyRcordActivity;
import com.app.tchwyyj.activity.OrderRecSettingActivity;
import com.app.tchwyyj.activity.SetActivity;
import com.app.tchwyyj.activity.WebActivity;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.HeadImgBean;
import com.app.tchwyyj.bean.RegisterBean;
import com.app.tchwyyj.bean.UserCenterBean;
import com.app.tchwyyj.bean.VersionBean;
import com.app.tchwyyj.event.BankCardActEvent;
import com.app.tchwyyj.event.MainActivityResultEvent;
import com.app.tchwyyj.event.MyRcordEvent;
import com.app.tchwyyj.event.UpdateUserEvent;
import com.app.tchwyyj.fragment.view.IMenuLeftView;
import com.app.tchwyyj.presenter.MenuLeftPres;
import com.app.tchwyyj.utils.L;
import com.app.tchwyyj.utils.TeacherLevelImgUtils;
import com.app.tchwyyj.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.yalantis.ucrop.UCrop;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MenuLeft extends Fragment implements IMenuLeftView {
    private View contentView;
    private MenuLeftPres pres;
    private UserCenterBean bean;
    //剪切后图像的名称
    public static final String CROP_NAME0 = "Ucrop0.jpg";
    public static final String CROP_NAME1 = "Ucrop1.jpg";
    /**
     * Read once when the class loads; both crop files sit directly in the root of external
     * storage.
     */
    public static final String CROP_PATH = Environment.getExternalStorageDirectory().getPath();

    /**
     * Camera output, and the crop source when the camera was used.
     */
    private File file0 = new File(CROP_PATH, CROP_NAME0);
    /**
     * Crop destination for both the camera and album paths; after a crop this is the file that
     * gets uploaded.
     */
    private File file1 = new File(CROP_PATH, CROP_NAME1);


    /**
     * Results for these codes come back through onActivityResultEvent next to UCrop.REQUEST_CROP,
     * so the values must differ from it.
     */
    private static final int REQUEST_CAMERA_CODE = 10;
    private static final int REQUEST_ALBUM_CODE = 20;

    Unbinder unbinder;
    private Disposable upDataSubscribe;   // the version check; disposed with the view

    @BindView(R.id.riv_userHead)
    ImageView rivUserHead;
    @BindView(R.id.iv_rank)
    ImageView ivRank;
    @BindView(R.id.tvUserName)
    TextView tvUserName;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        contentView = inflater.inflate(R.layout.menuleft, container, false);
        // Views are bound before init and showUserInfo run, because both write to rivUserHead,
        // ivRank and tvUserName.
        unbinder = ButterKnife.bind(this, contentView);

        // Paired with unregister in onDestroyView; registering the same subscriber twice makes
        // EventBus throw, so a rebuilt view depends on that pairing.
        EventBus.getDefault().register(this);

        init();
        showUserInfo();
        return contentView;
    }

    private void init() {
        pres = new MenuLeftPres(getActivity(), this);
        // Asynchronous: the answer comes back through setUserCenterData.
        pres.getUserInfo();
        // Removes leftover crop files so an old Ucrop1.jpg cannot be picked up by a later crop
        // result.
        delFile();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUserEvent(UpdateUserEvent event) {
        showUserInfo();
    }

    private void showUserInfo() {

        // Wraps the static user so a null user goes to the error consumer, which logs it, instead
        // of throwing here; there is no scheduler, so the views are set synchronously on the
        // calling thread.
        Observable.create(new ObservableOnSubscribe<RegisterBean>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<RegisterBean> e) throws
                    Exception {
                if (MyApplication.user == null) {
                    e.onError(new RuntimeException("MyApplication.user is null"));
                } else {
                    e.onNext(MyApplication.user);
                }
                e.onComplete();
            }
        }).subscribe(new Consumer<RegisterBean>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull RegisterBean registerBean) throws Exception {

                // Each field is written only when it is non-empty, so a blank value leaves what
                // the view already shows.
                if (!TextUtils.isEmpty(MyApplication.user.getFull_name()))
                    tvUserName.setText(MyApplication.user.getFull_name());

                // The stored head image is a path relative to ApiService.Base_URL; the bitmap is
                // turned into a circular drawable before it is shown.
                if (!TextUtils.isEmpty(MyApplication.user.getHeadimg()))
                    Glide.with(getActivity())
                            .load(ApiService.Base_URL + MyApplication.user.getHeadimg())
                            .asBitmap()
                            .placeholder(R.mipmap.touxiang)
                            .error(R.mipmap.touxiang)
                            .into(new BitmapImageViewTarget(rivUserHead) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(getActivity()
                                                    .getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    rivUserHead.setImageDrawable(circularBitmapDrawable);
                                }
                            });

                // The level must be a decimal integer string, because Integer.parseInt throws on
                // anything else.
                if (!TextUtils.isEmpty(MyApplication.user.getLevel()))
                    ivRank.setImageResource(TeacherLevelImgUtils.getLevelImgResID(Integer.parseInt(MyApplication
                            .user.getLevel())));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                L.e("throwable = " + throwable.getMessage());
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainActivityResultEvent(MainActivityResultEvent event) {
        // Camera, album and crop are all started on the host activity, so their results reach this
        // fragment as this event rather than through its own onActivityResult.
        onActivityResultEvent(event.getRequestCode(), event.getResultCode(), event.getData());
    }

    private void onActivityResultEvent(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results fall through without doing anything.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA_CODE:
                    // The camera wrote its full image to file0 through EXTRA_OUTPUT. It is cropped
                    // to a square of at most 500x500 into file1, and the crop result comes back as
                    // REQUEST_CROP through the same event.
                    UCrop.of(Uri.fromFile(file0), Uri.fromFile(file1))
                            .withAspectRatio(1, 1)
                            .withMaxResultSize(500, 500)
                            .start(getActivity());
                    break;
                case REQUEST_ALBUM_CODE:
                    //从相册打开
                    UCrop.of(data.getData(), Uri.fromFile(file1))
                            .withAspectRatio(1, 1)
                            .withMaxResultSize(500, 500)
                            .start(getActivity());

                    break;
                case UCrop.REQUEST_CROP:
                    //剪切图片成功
                    File file = new File(CROP_PATH, CROP_NAME1);
                    if (!file.exists()) {
                        showText("裁剪后文件不存在");
                        return;
                    }

                    //上传剪切后的头像
                    pres.upLoadFile(file);
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing the pending version check stops its callback from toasting or starting an
        // activity after the view is gone; the temp files are removed before the subscriber leaves
        // EventBus.
        unbinder.unbind();
        if (upDataSubscribe != null) upDataSubscribe.dispose();
        delFile();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.rl_head, R.id.line_orderSet, R.id.lin_myGetMoney, R.id.lin_myMoney, R.id.lin_myBank, R.id
            .lin_myFans, R.id.lin_MyRecord, R.id.lin_MyDiscount, R.id.lin_invite, R.id.lin_systemMsg, R.id
            .lin_suggest, R.id.lin_set, R.id.lin_update, R.id.lin_about})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_head:
                //设置头像
                pres.setHead();
                break;
            case R.id.line_orderSet:
                //接单设置
                startActivity(new Intent(getActivity(), OrderRecSettingActivity.class));
                break;
            case R.id.lin_myGetMoney:
                //我的收益
                startActivity(new Intent(getActivity(), MyEarningsActivity.class));
                break;
            case R.id.lin_myMoney:
                //我的余额
                startActivity(new Intent(getActivity(), MyMoneyActivity.class));
                break;
            case R.id.lin_myBank:
                //我的银行卡
                EventBus.getDefault().postSticky(new BankCardActEvent(getClass().getName()));
                startActivity(new Intent(getActivity(), BankCardActivity.class));
                break;
            case R.id.lin_myFans:
                //我的粉丝
                startActivity(new Intent(getActivity(), MyFansActivity.class));
                break;
            case R.id.lin_MyRecord:
                //我的履历
                MyRcordEvent event = new MyRcordEvent();
                event.setTitle("我的履历");
                EventBus.getDefault().postSticky(event);
                startActivity(new Intent(getActivity(), MyRcordActivity.class));
                break;
            case R.id.lin_MyDiscount:
                //我的优惠券
                startActivity(new Intent(getActivity(), CouponActivity.class));
                break;
            case R.id.lin_invite:
                //邀请有奖
                startActivity(new Intent(getActivity(), InvitationActivity.class));
                break;
            case R.id.lin_systemMsg:
                startActivity(new Intent(getActivity(), MyMessageActivity.class));
                break;
            case R.id.lin_suggest:
                //投诉与反馈
                startActivity(new Intent(getActivity(), ComplaintFeedbackActivity.class));
                break;
            case R.id.lin_set:
                //设置
                startActivity(new Intent(getActivity(), SetActivity.class));
                break;
            case R.id.lin_update:
                upData();
                break;
            case R.id.lin_about:
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
        }
    }

    private void upData() {
        // Feedback is shown at once, because the request below runs asynchronously.
        ToastUtil.showShort(getActivity(), "正在获取版本信息...");

        HashMap<String, String> map = new HashMap<>();
        // The current versionName is sent with type "2", and the server decides whether an update
        // exists.
        map.put("type", "2");
        map.put("version", getVersionName());

        // The request runs on the io scheduler and the result is handled on the main thread, where
        // toasts and startActivity are allowed.
        upDataSubscribe = RetrofitClient.getInstance().getApiService().getVersion(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<VersionBean>>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull BaseBean<VersionBean>
                                               versionBeanBaseBean) throws Exception {

                        // The server message is always shown. The browser opens only when state is
                        // 1 and update_status is 2; for example, state 1 with update_status 1
                        // shows just the toast.
                        ToastUtil.showShort(getActivity(), versionBeanBaseBean.getMsg());
                        if (versionBeanBaseBean.getState() == 1) {
                            if (versionBeanBaseBean.getData().getUpdate_status() == 2) {
                                downloadAPK(String.valueOf(versionBeanBaseBean.getData().getApp_down_url()));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        L.e("后台数据异常 throwable = " + throwable.getMessage());
                    }
                });
    }

    //获取当前版本号
    private String getVersionName() {
        // Reads this app's own package info with no extra flags, only to get versionName.
        PackageManager packageManager = getActivity().getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packInfo.versionName;
    }

    //跳转到浏览器下载APP
    private void downloadAPK(String url) {
        // ACTION_VIEW with CATEGORY_BROWSABLE hands the download URL to a browser instead of
        // downloading in-app.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Left empty, so the presenter's progress calls have no visible effect in this menu.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void dismissProgress() {

    }

    /**
     * The bean is kept, but the head image is reloaded from MyApplication.user while the name
     * comes from the bean; unlike showUserInfo, there is no placeholder and no empty check.
     */
    @Override
    public void setUserCenterData(UserCenterBean bean) {

        this.bean = bean;
        Glide.with(getActivity())
                .load(ApiService.Base_URL + MyApplication.user.getHeadimg())
                .asBitmap()
                .centerCrop()
                .into(new BitmapImageViewTarget(rivUserHead) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getActivity().getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        rivUserHead.setImageDrawable(circularBitmapDrawable);
                    }
                });

        tvUserName.setText(bean.getFull_name());

    }

    @Override
    public void openCamera() {
        // The full-size photo goes to file0 through a file URI, and the result goes to the
        // activity with REQUEST_CAMERA_CODE.
        Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file0));
        getActivity().startActivityForResult(takeIntent, REQUEST_CAMERA_CODE);
    }

    @Override
    public void openAlbum() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        getActivity().startActivityForResult(intent, REQUEST_ALBUM_CODE);
    }

    @Override
    public void updateHeadSuces(String url) {
        // Writing into the shared user makes later showUserInfo calls show the new image too.
        MyApplication.user.setHeadimg(url);

        Glide.with(getActivity())
                .load(ApiService.Base_URL + url)
                .asBitmap()
                .centerCrop()
                .into(new BitmapImageViewTarget(rivUserHead) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getActivity().getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        rivUserHead.setImageDrawable(circularBitmapDrawable);
                    }
                });
        // Other subscribers learn the new head path without reloading the user.
        EventBus.getDefault().post(new HeadImgBean(url));
    }

    @Override
    public void showText(String msg) {
        ToastUtil.showShort(getActivity(), msg);
    }

    /**
     * Called both in init and in onDestroyView, so no crop files outlive the menu view.
     */
    private void delFile() {
        File file00 = new File(CROP_PATH, CROP_NAME0);
        if (file00.exists()) {
            file00.delete();
        }

        File file11 = new File(CROP_PATH, CROP_NAME1);
        if (file11.exists()) {
            file11.delete();
        }
    }
}
