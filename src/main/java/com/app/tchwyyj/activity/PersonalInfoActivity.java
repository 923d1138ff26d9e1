/*
 * Collects a teacher's profile: avatar, sex, birth date, city, name, ID card and category. It runs
 * either as a registration step or, when opened from the home page, as an edit of existing data.
 * init reads and removes the sticky PersonalInfoEvent and RegisterEventBean, picks the mode, and
 * in edit mode has the presenter fill in current data through the setters. The avatar goes from
 * camera or album, through UCrop into a fixed file, then to the presenter for upload. The title
 * button either continues registration via next or saves edits via updatePersonalInfo.
 */
package com.app.tchwyyj.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.tchwyyj.R;
import com.app.tchwyyj.activity.view.IpersonalInfoView;
import com.app.tchwyyj.event.MyRcordEvent;
import com.app.tchwyyj.event.PersonalInfoEvent;
import com.app.tchwyyj.event.RegisterEventBean;
import com.app.tchwyyj.event.UpdateUserEvent;
import com.app.tchwyyj.presenter.PersonalInfoImpl;
import com.app.tchwyyj.presenter.pres.IpersonalInfoPres;
import com.app.tchwyyj.utils.AppManager;
import com.app.tchwyyj.utils.KeyBoardUtils;
import com.app.tchwyyj.utils.ToastUtil;
import com.app.tchwyyj.view.RoundImageView;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册-完善老师信息
 */

public class PersonalInfoActivity extends BaseActivity implements IpersonalInfoView {
    /**
     * Request codes that onActivityResult tells apart; the crop result arrives under
     * UCrop.REQUEST_CROP.
     */
    private static final int REQUEST_CAMERA_CODE = 10;
    private static final int REQUEST_ALBUM_CODE = 20;
    private static final int REQUEST_UCROP_CODE = 30;
    /**
     * Both crop files sit at the root of external storage: Ucrop0.jpg takes the camera shot and
     * Ucrop1.jpg the cropped result.
     */
    public static final String CROP_PATH = Environment.getExternalStorageDirectory().getPath();
    public static final String CROP_NAME0 = "Ucrop0.jpg";
    public static final String CROP_NAME1 = "Ucrop1.jpg";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;

    @BindView(R.id.riv_userHead)
    RoundImageView rivUserHead;
    @BindView(R.id.tv_setHead)
    TextView tvSetHead;

    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_birth)
    TextView tvBirth;
    @BindView(R.id.edt_userName)
    EditText edtUserName;
    @BindView(R.id.edt_idCard)
    EditText edtIdCard;
    @BindView(R.id.tvType)
    TextView tvType;

    @BindView(R.id.tv_toLogin)
    TextView tvToLogin;


    private IpersonalInfoPres personalInfoPres;

    /**
     * The paths are fixed, so each new photo or crop overwrites the previous one; delFile removes
     * both.
     */
    private File file0 = new File(CROP_PATH, CROP_NAME0);
    private File file1 = new File(CROP_PATH, CROP_NAME1);

    private OptionsPickerView typeOptionPicker;//分类选择

    private RegisterEventBean registerEventBean;
    /**
     * Stays empty until the picker is used; getCategory returns it as is.
     */
    private String category=""; //分类

    //是否是从首页进来的
    private boolean homePageCome ;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_personalinfo);
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        tvTitle.setText("完善老师信息");
        tvTitle2.setText("下一步");

        personalInfoPres = new PersonalInfoImpl(this, this);

        // Removed once read so the flag applies only to this opening; without the event the page
        // runs in registration mode.
        PersonalInfoEvent personalInfoEvent = EventBus.getDefault().getStickyEvent(PersonalInfoEvent.class);
        if(personalInfoEvent!=null){
            EventBus.getDefault().removeStickyEvent(personalInfoEvent);
            homePageCome =personalInfoEvent.isHomePageCome();
        }

        registerEventBean = EventBus.getDefault().getStickyEvent(RegisterEventBean.class);
        // Registration mode needs the data from the earlier step, so without it the page closes.
        if (!homePageCome) {
            if(registerEventBean==null){
                showText("请传入 registerEventBean'");
                finish();
                return;
            }
        }

        // Edit mode relabels the button, hides the login link and asks the presenter to load the
        // current data.
        if(homePageCome){
            tvTitle2.setText("完成");
            tvToLogin.setVisibility(View.GONE);

            personalInfoPres.initPageDefaultData();
        }

        // Removed in both modes; the field keeps its reference for getRegisterEventBean.
        EventBus.getDefault().removeStickyEvent(RegisterEventBean.class);

        //删除裁剪文件
        delFile();


        /*初始化老师分类类型*/
        final List list = new ArrayList();
        // The picker index maps straight to this list, so choosing index 1 sets category to 健身房.
        list.add("瑜伽馆");
        list.add("健身房");
        list.add("个人");

        typeOptionPicker = new OptionsPickerView.Builder(PersonalInfoActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                category = (String) list.get(options1);
                tvType.setText(category);
            }
        })
                .setTitleText("场馆名称")
                .setTitleColor(Color.parseColor("#ff9200"))
                .setSubmitText("确认")
                .setSubCalSize(15)
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.WHITE)
                .build();
        // One level only, so onOptionsSelect uses just options1.
        typeOptionPicker.setPicker(list);
    }


    @OnClick({R.id.tv_setHead, R.id.tv_sex, R.id.tv_birth, R.id.tv_city, R.id.iv_back, R.id.tv_title2,R.id.tvType,R.id.tv_toLogin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_setHead:
                personalInfoPres.setHead();
                break;
            case R.id.tv_sex:
                personalInfoPres.setSex();
                break;
            case R.id.tv_birth:
                personalInfoPres.setBirth();
                break;
            case R.id.tv_city:
                personalInfoPres.setCity();
                break;
            case R.id.tvType:
                typeOptionPicker.show();
                break;
            // The login page is started before AppManager finishes every tracked activity.
            case R.id.tv_toLogin:
                this.startActivity(new Intent(PersonalInfoActivity.this,LoginActivity.class));
                AppManager.getAppManager().finishAllActivity();
                break;
            case R.id.tv_title2:
                // Saves only when opened from the home page and the label still reads 完成; every
                // other case continues registration.
                if(!(homePageCome&&tvTitle2.getText().equals("完成"))){
                    personalInfoPres.next();
                }else{
                    personalInfoPres.updatePersonalInfo();
                }

                break;
        }
    }

    @Override
    public void setSexText(String text) {
        tvSex.setText(text);
    }

    @Override
    public void setBirthText(String text) {
        tvBirth.setText(text);
    }

    @Override
    public void setCityText(String text) {
        tvCity.setText(text);
    }


    @Override
    public void openCamera() {
        // 调用系统相机
        Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes its photo to file0, and the camera branch of onActivityResult reads
        // that file rather than the result intent.
        takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file0));
        startActivityForResult(takeIntent, REQUEST_CAMERA_CODE);
    }

    @Override
    public void openAlbum() {
        // 调用系统相册
        Intent intent = new Intent();
        intent.setType("image/*");

        intent.setAction(Intent.ACTION_PICK);

        startActivityForResult(intent, REQUEST_ALBUM_CODE);
    }

    @Override
    public File getHeadFile() {
        // Returns a new File for the cropped path, which may not exist yet if no crop has
        // finished.
        return new File(CROP_PATH, CROP_NAME1);
    }

    @Override
    public String getIDCard() {
        return edtIdCard.getText().toString().trim();
    }

    @Override
    public String getRealName() {
        return edtUserName.getText().toString().trim();
    }

    @Override
    public String getSex() {
        // Returns whatever the label shows, including its initial text if the user never picked a
        // value.
        return tvSex.getText().toString();
    }

    @Override
    public String getBirth() {
        return tvBirth.getText().toString();
    }

    @Override
    public String getCity() {
        return tvCity.getText().toString();
    }

    @Override
    public String getCategory() {
        return category;
    }

    @Override
    public RegisterEventBean getRegisterEventBean() {
        return registerEventBean;
    }

    @Override
    public void registerSuccess() {
        this.startActivity(new Intent(PersonalInfoActivity.this,LoginActivity.class));
        AppManager.getAppManager().finishAllActivity();
    }

    @Override
    public void showText(String text) {
        ToastUtil.showShort(mContext, text);
    }

    @Override
    public void hideKeyBord() {
        KeyBoardUtils.closeKeyboard(this);
    }

    @Override
    public void showProgress() {
        showProgressDialog("请稍等...");
    }

    @Override
    public void dismissProgress() {
        dismissProgressDialog();
    }

    @Override
    public void openCompleteInfoAct(RegisterEventBean registerEventBean) {
        MyRcordEvent myRcordEvent = new MyRcordEvent();
        myRcordEvent.setTitle("完善老师信息");
        myRcordEvent.setRegisterEventBean(registerEventBean);
        EventBus.getDefault().postSticky(myRcordEvent);

        this.startActivity(new Intent(this,MyRcordActivity.class));

        delFile();
    }

    @Override
    public void setHeadImg(String headimg) {
        // The server path is relative and is prefixed with ApiService.Base_URL; the default avatar
        // covers both loading and errors.
        Glide.with(this)
                .load(com.app.tchwyyj.ApiService.Base_URL+headimg)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.mipmap.touxiang)
                .error(R.mipmap.touxiang)
                .into(rivUserHead);
    }

    @Override
    public void setRealName(String full_name) {
        edtUserName.setText(full_name);
    }

    @Override
    public void setIDCard(String id_card) {
        edtIdCard.setText(id_card);
    }

    @Override
    public void updateInfoSucess() {
        /*post 更新用户信息成功状态*/
        // Not sticky: only subscribers registered at this moment receive it.
        EventBus.getDefault().post(new UpdateUserEvent());

        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA_CODE:
                    // Both sources are cropped to a 1:1 square of at most 500x500, written to
                    // file1.
                    UCrop.of(Uri.fromFile(file0), Uri.fromFile(file1)).withAspectRatio(1, 1).withMaxResultSize(500, 500).start(PersonalInfoActivity.this);
                    break;

                case REQUEST_ALBUM_CODE:
                    // The album returns the picked image's URI in data, which is used directly as
                    // the crop source.
                    UCrop.of(data.getData(), Uri.fromFile(file1)).withAspectRatio(1, 1).withMaxResultSize(500, 500).start(PersonalInfoActivity.this);
                    break;

                case UCrop.REQUEST_CROP:
                    File file = new File(CROP_PATH, CROP_NAME1);
                    // Success is judged only by file1 existing; if it is missing, nothing is shown
                    // or uploaded.
                    if (!file.exists()) {
                        showText("裁剪后文件不存在");
                        return;
                    }


                    // Shows the crop locally right away, without waiting for the upload.
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                    rivUserHead.setImageBitmap(bitmap);

                    //上传文件
                    personalInfoPres.upLoadFile(file );

                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the crop files on exit so they do not stay in shared storage.
        delFile();
        super.onDestroy();
    }

    private void delFile() {
        // Builds fresh File objects for the same paths as the fields.
        File file0 = new File(CROP_PATH, CROP_NAME0);
        if (file0.exists()) {
            file0.delete();
        }

        File file1 = new File(CROP_PATH, CROP_NAME1);
        if (file1.exists()) {
            file1.delete();
        }
    }

}
