/*
 * Home screen holding three pages in a swipeable pager, a side drawer, a location label and an
 * unread-message badge. init stores the auto-order flag, links the pager to the tab titles and the
 * rollView indicator, starts location through IMainPres, and blocks the screen with a dialog when
 * location services are off. Each onResume fetches the message count again, posts it over EventBus
 * and updates the badge. It also restarts location if the user returns from the settings screen
 * with location now on. Activity results are forwarded to EventBus subscribers as a
 * MainActivityResultEvent.
 */
package com.app.tchwyyj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.tchwyyj.MyApplication;
import com.app.tchwyyj.R;
import com.app.tchwyyj.RetrofitClient;
import com.app.tchwyyj.activity.view.IMainView;
import com.app.tchwyyj.adapter.HomePageAdapter;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.MessageNumBean;
import com.app.tchwyyj.event.MainActivityResultEvent;
import com.app.tchwyyj.fragment.HomePageFragment;
import com.app.tchwyyj.fragment.OrderFragmentTitle;
import com.app.tchwyyj.fragment.StudentFragment;
import com.app.tchwyyj.presenter.MainImpl;
import com.app.tchwyyj.presenter.pres.IMainPres;
import com.app.tchwyyj.utils.AppManager;
import com.app.tchwyyj.utils.AppUtils;
import com.app.tchwyyj.utils.SPUtils;
import com.app.tchwyyj.utils.ToastUtil;
import com.app.tchwyyj.view.BaiduViewPager;
import com.app.tchwyyj.view.HintDialog;
import com.app.tchwyyj.view.MyRollView;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseActivity implements IMainView {


    @BindView(R.id.iv_user)
    ImageView ivUser;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.tv_yueke)
    TextView tvYueke;
    @BindView(R.id.tv_teacher)
    TextView tvTeacher;
    @BindView(R.id.tv_study)
    TextView tvStudy;
    @BindView(R.id.viewPager)
    BaiduViewPager viewPager;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.lin_location)
    LinearLayout linLocation;
    @BindView(R.id.tv_special_msg_num)
    TextView tvSpecialMsgNum;
    @BindView(R.id.rollView)
    MyRollView rollView;
    @BindView(R.id.rl_special_msg_num)
    RelativeLayout rlSpecialMsgNum;

    IMainPres mainPres;
    HintDialog hintDialog;
    /**
     * 是否是从开启位置服务界面回来
     */
    private boolean isOpenLocationResult;

    /**
     * Last message counts fetched in getData. It is replaced on every successful refresh.
     */
    public MessageNumBean messageNumBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Flowable.just emits once, synchronously, so the flag is written before init continues.
        // With no logged-in user nothing is stored.
        Flowable.just(MyApplication.user != null)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            // Stored as a boolean that is true only when start_order is exactly
                            // "1". A null or any other value stores false.
                            SPUtils.put(mContext, "isAutoOrder", MyApplication.user.getStart_order() == null ? false : MyApplication.user.getStart_order().equals("1"));
                        }
                    }
                });
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new HomePageFragment());
        fragmentList.add(new OrderFragmentTitle());
        fragmentList.add(new StudentFragment());
        // A limit of 3 covers both other pages of the three, so no page is torn down while
        // swiping.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new HomePageAdapter(getSupportFragmentManager(), fragmentList));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Passes the swipe fraction and page index to the indicator while dragging. For
                // example, 0.5 at position 0 means halfway to page 1.
                rollView.setRoll(positionOffset, position);
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the title colors in step with swipes as well as taps.
                titleTextChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                rollView.redraw();
            }
        });

        mainPres = new MainImpl(this, this);
        mainPres.startLocation();

        hintDialog = new HintDialog(this);
        hintDialog.setContent("开启位置服务，获取精确定位");
        hintDialog.setCancelBtnText("取消");
        hintDialog.setConfirmBtnText("去开启");
        hintDialog.setOnClickListener(new HintDialog.OnClickListener() {
            @Override
            public void onCancelClick(HintDialog dialog) {
                dialog.dismiss();
                // Cancelling gives no way to continue without location, so it exits the app
                // through AppManager.
                AppManager.getAppManager().AppExit(mContext);
            }

            @Override
            public void onConfirmClick(HintDialog dialog) {
                // Set before leaving, so onResume knows to check location again when the user
                // returns.
                isOpenLocationResult = true;
                AppUtils.gotoLocServiceSettings(mContext);
            }
        });
        // Not cancelable, so Back cannot dismiss the dialog; only its two buttons act on it.
        hintDialog.setCancelable(false);
        if (!AppUtils.isOpenLocation(this)) {
            hintDialog.show();
        }
    }

    public void titleTextChanged(int position) {
        // Only the tab matching position turns yellow. For example, position 1 makes tv_teacher
        // yellow and the other two gray.
        tvYueke.setTextColor(getResources().getColor(position == 0 ? R.color.color_text_yellow : R.color.color_text_gray));
        tvTeacher.setTextColor(getResources().getColor(position == 1 ? R.color.color_text_yellow : R.color.color_text_gray));
        tvStudy.setTextColor(getResources().getColor(position == 2 ? R.color.color_text_yellow : R.color.color_text_gray));
    }

    @OnClick({R.id.iv_user, R.id.iv_msg, R.id.tv_yueke, R.id.tv_teacher, R.id.tv_study,R.id.tvCameraTest})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_user:
                drawerLayout.openDrawer(Gravity.START);
                break;
            case R.id.iv_msg:
                startActivity(new Intent(mContext, MyMessageActivity.class));
                break;
            case R.id.tv_yueke:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_teacher:
                viewPager.setCurrentItem(1);
                break;
            case R.id.tv_study:
                viewPager.setCurrentItem(2);
                break;
            default:
                break;
        }
    }

    /**
     * Time of the last Back press that showed the exit hint. Starting at 0 means the first press
     * always shows the hint.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean onKeyDown = true;
        // Back first closes an open drawer; otherwise two presses within 2000 ms are needed to
        // quit. For example, presses at 10.0 s and 11.5 s exit, while presses at 10.0 s and 12.5 s
        // only show the hint again.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawers();
            } else {
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    exitTime = System.currentTimeMillis();
                } else {
                    finish();
                    // Ends the whole process after finishing this activity.
                    System.exit(0);
                }
            }
        } else {
            onKeyDown = super.onKeyDown(keyCode, event);
        }
        // Back is always consumed here, while other keys get the default handling.
        return onKeyDown;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Runs on every resume, so the badge refreshes after returning from any other screen.
        getData();
        // The flag is cleared on the first resume after the trip to settings. If location is still
        // off, the dialog stays up.
        if (isOpenLocationResult) {
            isOpenLocationResult = false;
            if (AppUtils.isOpenLocation(this)) {
                hintDialog.dismiss();
                if (mainPres != null) {
                    mainPres.startLocation();
                }
            }
        }
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        // Credentials come from the "id" and "token" keys in SPUtils. Missing keys send empty
        // strings.
        map.put("id", SPUtils.get(this, "id", "").toString());
        map.put("token", SPUtils.get(this, "token", "").toString());
        RetrofitClient.getInstance().getApiService().getMessageNum(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<MessageNumBean>>() {
                    @Override
                    public void accept(@NonNull BaseBean<MessageNumBean> messageNumBeanBaseBean) throws Exception {
                        // State 1 is treated as success and its data is kept. Any other state
                        // shows the server's message as a toast.
                        if (messageNumBeanBaseBean.getState() == 1) {
                            messageNumBean = messageNumBeanBaseBean.getData();
                            setMessageNum();
                        } else {
                            ToastUtil.showShort(MainActivity.this, messageNumBeanBaseBean.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // A failed request only closes any progress dialog, and the badge keeps
                        // its last value.
                        dismissProgressDialog();
                    }
                });

    }

    private void setMessageNum() {
        // Every refresh posts the full MessageNumBean, so other EventBus subscribers receive the
        // same counts.
        EventBus.getDefault().post(messageNumBean);
        // A count of 0 hides the badge with INVISIBLE, which keeps its layout space. Counts of 99
        // or more show "99": for example, 150 shows "99" and 7 shows "7".
        if (messageNumBean.getAll_msg_num() == 0) {
            rlSpecialMsgNum.setVisibility(View.INVISIBLE);
        } else {
            rlSpecialMsgNum.setVisibility(View.VISIBLE);
            if (messageNumBean.getAll_msg_num() >= 99) {
                tvSpecialMsgNum.setText("99");
            } else {
                tvSpecialMsgNum.setText(messageNumBean.getAll_msg_num()+"");
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void setTitleLocationText(String text) {
        tvLocation.setText(text);
    }

    @Override
    public String getTitleLocationText() {
        return tvLocation.getText().toString();
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void dismissProgress() {

    }

    @Override
    public void showText(String msg) {
        ToastUtil.showShort(mContext, msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are not handled here. Any subscriber receives the request code, result code and
        // data through MainActivityResultEvent.
        EventBus.getDefault().post(new MainActivityResultEvent(requestCode, resultCode, data));

    }
}
