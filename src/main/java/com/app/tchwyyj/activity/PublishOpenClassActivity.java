/*
 * Lets a teacher fill in and submit an open class, either fresh or as a republish prefilled from a
 * PublishClassEvent passed in the launch Intent. The activity acts as the IPublishView for a
 * PublishOpenClassPres presenter: it asks the presenter to set up the menus, the presenter hands
 * back course, time and class-length data through the setPicker callbacks, and on publish the
 * presenter pulls each field through the getter methods. Picker selections and the address page's
 * StuAddrCallBack event update shared fields (courseCategoryID, startTime, fitPeople,
 * stuAddrCallBack), which those getters read. Cost is held at 30 per class hour or more in three
 * places. A background 500 ms poll keeps the time picker from showing a slot earlier than now on
 * the first date.
 */
package com.app.tchwyyj.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.tchwyyj.R;
import com.app.tchwyyj.activity.view.IPublishView;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.TimeBean;
import com.app.tchwyyj.bean.YueKeConditionBean;
import com.app.tchwyyj.event.PublishClassEvent;
import com.app.tchwyyj.event.RefreshMyOpenClassPageEvent;
import com.app.tchwyyj.event.StuAddrCallBack;
import com.app.tchwyyj.presenter.PublishOpenClassPres;
import com.app.tchwyyj.presenter.pres.IPublishOpenClassPres;
import com.app.tchwyyj.utils.AppManager;
import com.app.tchwyyj.utils.L;
import com.app.tchwyyj.utils.ToastUtil;
import com.app.tchwyyj.view.CustomTimePickerView;
import com.baidu.mapapi.model.LatLng;
import com.bigkoo.pickerview.OptionsPickerView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PublishOpenClassActivity extends BaseActivity implements IPublishView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_course)
    TextView tvCourse;
    @BindView(R.id.tv_startTime)
    TextView tvStartTime;
    @BindView(R.id.tv_classTime)
    TextView tvClassTime;
    @BindView(R.id.tv_studyAddr)
    TextView tvStudyAddr;
    @BindView(R.id.edt_peopleNum)
    EditText edtPeopleNum;
    @BindView(R.id.edt_cost)
    EditText edtCost;
    @BindView(R.id.tvFitPeople)
    TextView tvFitPeople;
    private OptionsPickerView pvOptions_course;
    private CustomTimePickerView pvOptions_time;
    private OptionsPickerView pvOptions_keShi;
    private OptionsPickerView fitPeoplePicker;
    private IPublishOpenClassPres presenter;
    /**
     * Zero means no start time has been picked yet, which getStartTime turns into an empty string.
     */
    private long startTime;//时间戳
    private List<YueKeConditionBean.LevelInfoBean> levelInfo;
    private List<YueKeConditionBean.CourseCategoryBean> courseCategory;
    /**
     * Set either from the republish data in initPageData or from the course picker, and returned
     * as-is by getCourseId.
     */
    private String courseCategoryID;
    /**
     * Starts empty so getFitPeople returns "" rather than null until a group is picked or
     * prefilled.
     */
    private String fitPeople = "";
    /**
     * 跳转回调地址Activity获取到的跳转传值。
     */
    private StuAddrCallBack stuAddrCallBack;
    public static final String KEY_REPUBLISH = "REPUBLISH";
    public static final String KEY_PUBLISH_CLASS_EVENT = "STUADDREVENT";
    /**
     * Non-null only when the page was opened for republish with event data; getOcId reads its
     * public id.
     */
    private PublishClassEvent publishClassEvent;

    /**
     * The event is stored only for a republish, so a fresh publish carries just the flag and init
     * skips prefilling.
     */
    public static void startActivity(Context context, boolean republish, PublishClassEvent event) {
        Intent intent = new Intent(context, PublishOpenClassActivity.class);
        intent.putExtra(KEY_REPUBLISH, republish);
        if (republish) {
            intent.putExtra(KEY_PUBLISH_CLASS_EVENT, event);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_openclass_publish);
        ButterKnife.bind(this);
        init();
        // Registration lets onStuAddrCallBackEvent receive the address chosen on
        // StudyAddrActivity; onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    private void init() {
        tvTitle.setText("发布公开课");
        //  republish
        if (getIntent().getBooleanExtra(KEY_REPUBLISH, false)) {
            publishClassEvent = (PublishClassEvent) getIntent().getSerializableExtra(KEY_PUBLISH_CLASS_EVENT);
            if (null != publishClassEvent) {
                initPageData(publishClassEvent);
            } else {
                ToastUtil.showShort(mContext, "republish为true时参数StuAddrEvent不能为null");
                finish();
                return;
            }
        }
        presenter = new PublishOpenClassPres(this, this);
        // This dialog stays up until setPickerCourse dismisses it when the course data arrives.
        showProgressDialog("加载菜单...");
        presenter.initPickerView();
        edtPeopleNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text counts as 0; typing e.g. 250 is replaced by 200, and that setText
                // fires this watcher again with 200, which passes, so it does not loop.
                int maxPeopleNum = Integer.parseInt(TextUtils.isEmpty(s) ? "0" : s.toString());
                if (maxPeopleNum > 200) {
                    edtPeopleNum.setText("200");
                    ToastUtil.showShort(mContext, "学员人数最多为200人！");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //本地适宜人群
        final List<String> list = new ArrayList<>();
        list.add("初学");
        list.add("初中");
        list.add("中级");
        list.add("中高");
        list.add("高级");
        // 创建选项选择器
        fitPeoplePicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                tvFitPeople.setText(list.get(options1));
                fitPeople = list.get(options1);
            }
        })
                .setTitleText("适宜人群")
                .setTitleColor(Color.parseColor("#ff9200"))
                .setSubmitText("确认")
                .setSubCalSize(15)
                .setSubmitColor(Color.parseColor("#000000"))
                .setCancelColor(Color.parseColor("#000000"))
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.WHITE)
                .build();
        fitPeoplePicker.setPicker(list);
        edtCost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moves the cursor to the end so tapping the prefilled cost continues typing after
                // the existing digits.
                edtCost.setSelection(edtCost.getText().length());
            }
        });
        edtCost.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        edtCost.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Checked only when the field loses focus, so the teacher can type freely; e.g.
                // class time "2" and cost "45" gives 2 * 30 = 60 > 45, so cost is raised to 60.
                if (!hasFocus) {
                    int currMoney = Integer.parseInt(TextUtils.isEmpty(edtCost.getText().toString()) ? "0" : edtCost.getText().toString());
                    int currClassTime = 1;
                    if (!TextUtils.isEmpty(tvClassTime.getText().toString())) {
                        // tvClassTime holds only the first character of the chosen length label, a
                        // single digit from 1 to 5, which is read back here.
                        currClassTime = Integer.parseInt(tvClassTime.getText().toString().substring(0, 1));
                    }
                    if (currClassTime * 30 > currMoney) {
                        ToastUtil.showShort(mContext, "单人费用不低于30元/课时");
                        edtCost.setText(String.valueOf(currClassTime * 30));
                    }
                }
            }
        });
    }

    /**
     * 初始化页面数据
     *
     * @param publish
     */
    private void initPageData(PublishClassEvent publish) {
        // Copies the earlier class into both the visible fields and a fresh StuAddrCallBack, so
        // the address getters work without visiting the address page again.
        tvCourse.setText(publish.getCourse_name());
        courseCategoryID = publish.getCourse_id();
        // With no coordinates (the class's address was not geocoded) the place is left to be
        // picked again.
        tvStudyAddr.setText(publish.getLatitude() == null ? "" : publish.getAddress());
        stuAddrCallBack = new StuAddrCallBack();
        stuAddrCallBack.setCourse_id(publish.getCourse_id());
        stuAddrCallBack.setCourse_name(publish.getCourse_name());
        stuAddrCallBack.setDistrict(publish.getDistrict());
        stuAddrCallBack.setProvince(publish.getProvince());
        stuAddrCallBack.setAddr(publish.getAddress());
        stuAddrCallBack.setCityName(publish.getCity());
        stuAddrCallBack.setStreet(TextUtils.isEmpty(publish.getStreet()) ? "" : publish.getStreet());
        // Latitude and longitude come as strings and are parsed to doubles; without a latitude no
        // LatLng is set, matching the blank address above.
        if (publish.getLatitude() != null)
            stuAddrCallBack.setLatLng(new LatLng(Double.valueOf(publish.getLatitude()), Double.valueOf(publish.getLongitude())));
        tvFitPeople.setText(publish.getTask_name());
        // The earlier class's task name is used as the suitable group for both the label and the
        // value sent.
        fitPeople = publish.getTask_name();
        edtPeopleNum.setText(publish.getPartake_num());
        String cost = "";
        // Drops any decimal part so the field holds a whole number, e.g. "120.00" becomes "120",
        // which the integer parsing elsewhere needs.
        if (publish.getPrice().indexOf(".") != -1) {
            cost = publish.getPrice().substring(0, publish.getPrice().indexOf("."));
        } else {
            cost = publish.getPrice();
        }
        edtCost.setText(cost);
    }

    @Override
    public void showProgress() {
        showProgressDialog("发布中...");
    }

    @Override
    public void dismissProgress() {
        dismissProgressDialog();
    }

    @Override
    public void showText(String msg) {
        ToastUtil.showShort(this, msg);
    }

    @Override
    public String getCourseId() {
        return courseCategoryID;
    }

    @Override
    public String getStartTime() {
        // Converts the picker's milliseconds to whole seconds, e.g. 90500 ms becomes "90".
        return startTime == 0 ? "" : String.valueOf(startTime / 1000);
    }

    @Override
    public String getClassTime() {
        return tvClassTime.getText().toString();
    }

    @Override
    public String getClassAddr() {
        return tvStudyAddr.getText().toString();
    }

    @Override
    public String getParTakeNum() {
        return edtPeopleNum.getText().toString();
    }

    @Override
    public String getPrice() {
        return edtCost.getText().toString().trim();
    }

    @Override
    public String getLongitude() {
        // Both coordinate getters read the LatLng from stuAddrCallBack, filled by initPageData or
        // by the address page's event.
        return String.valueOf(stuAddrCallBack.getLatLng().longitude);
    }

    @Override
    public String getLatitude() {
        return String.valueOf(stuAddrCallBack.getLatLng().latitude);
    }

    @Override
    public String getProvince() {
        return stuAddrCallBack.getProvince();
    }

    @Override
    public String getCity() {
        return stuAddrCallBack.getCityName();
    }

    @Override
    public String getFitPeople() {
        return fitPeople;
    }

    @Override
    public void setPickerCourse(BaseBean<YueKeConditionBean> bean) {
        // Closes the loading dialog opened in init, since the course menu is the data being waited
        // on.
        dismissProgressDialog();
        levelInfo = bean.getData().getLevelInfo();
        courseCategory = bean.getData().getCourseCategory();
        //级别和课程分类
        pvOptions_course = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                courseCategoryID = courseCategory.get(options1).getId();
                tvCourse.setText(courseCategory.get(options1).getPickerViewText());
            }
        })
                .setTitleText("课程分类")
                .setTitleColor(Color.parseColor("#ff9200"))
                .setSubmitText("确认")
                .setSubCalSize(15)
                .setSubmitColor(Color.parseColor("#000000"))
                .setCancelColor(Color.parseColor("#000000"))
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.WHITE)
                .isCenterLabel(false)
                .setLabels("", "", "")
                .setLayoutRes(R.layout.pickerview_options_whith_line, null)
                .build();
        // levelInfo is kept but only the category list is given to this one-wheel picker.
        pvOptions_course.setPicker(courseCategory);
    }

    @Override
    public void setPickerTimePicker(final List<TimeBean> dateList, final List<String> hours, final List<String> minute) {
        // Three unlinked wheels: date entry, hour and minute, each from the lists the presenter
        // passes in.
        pvOptions_time = new CustomTimePickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String year = dateList.get(options1).year;
                String month = dateList.get(options1).month;
                String day = dateList.get(options1).dayOfMonth;
                // Hour and minute labels carry a unit character that is stripped before parsing,
                // e.g. "9点" becomes "9".
                String hour = hours.get(option2).replace("点", "");
                String minu = minute.get(options3).replace("分", "");
                //获取时间戳
                SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
                sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                try {
                    // Parsed in the device's default time zone, so startTime is the epoch
                    // milliseconds of that local time.
                    Date date = sdf.parse(year + "年" + month + "月" + day + "日 " + hour + ":" + minu);
                    startTime = date.getTime();
                    // Single digits are zero-padded for display, e.g. month "3", day "7", hour
                    // "9", minute "5" show as "03月07日    09:05".
                    tvStartTime.setText((month.length() == 1 ? "0" + month : month) + "月" + (day.length() == 1 ? ("0" + day) : day) + "日    " +
                            (hour.length() == 1 ? "0" + hour : hour) + ":" + (minu.length() == 1 ? ("0" + minu) : minu));
                    L.e("startTime = " + startTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        })
                .setTitleText("约课时间")
                .setTitleColor(Color.parseColor("#ff9200"))
                .setSubmitText("确认")
                .setSubCalSize(15)
                .setSubmitColor(Color.parseColor("#000000"))
                .setCancelColor(Color.parseColor("#000000"))
                .setTitleBgColor(Color.WHITE)
                .setLinkage(false)
                .setLayoutRes(R.layout.pickerview_options_whith_line, null)
                .build();
        pvOptions_time.setNPicker(dateList, hours, minute);
        // Built only once per page; later calls reuse this poll, which reads the current
        // pvOptions_time field but the hour and minute lists from the first call.
        if (null == pvOptions_timeObser) {
            // Polls every 500 ms while the time picker is showing. When the first date entry is
            // selected, an hour or minute earlier than the current clock time is pushed forward.
            // The ticks come on the main thread, which reads the picker, and the result is
            // applied on the main thread in the subscriber below. It is disposed in onDestroy.
            pvOptions_timeObser = Observable.interval(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).map(new Function<Long, Boolean>() {
                @Override
                public Boolean apply(@NonNull Long aLong) throws Exception {
                    Calendar calendar;
                    int hour, checkHour, minutes, checkMinute;
                    boolean result = false;
                    if (!pvOptions_time.isShowing()) {
                        result = false;
                    } else {
                        // The current wheel indexes are written into the shared select array,
                        // which the subscriber later applies to the picker.
                        select = pvOptions_time.getCurrentItems();
                        if (pvOptions_time.isShowing()) {
                            //系统当前时间
                            calendar = Calendar.getInstance();
                            hour = calendar.get(Calendar.HOUR_OF_DAY);
                            checkHour = Integer.parseInt(hours.get(select[1]).replace("点", ""));
                            checkMinute = Integer.parseInt(minute.get(select[2]).replace("分", ""));
                            minutes = calendar.get(Calendar.MINUTE);
                            if (select[0] == 0) {
                                if (checkHour < hour) {
                                    // The hour index is set to the current hour value, so this
                                    // relies on the hour list starting at 0 and rising by one,
                                    // e.g. at 14:37 a pick of 13点 becomes index 14.
                                    select[1] = hour;
                                }
                                if (checkHour == hour && checkMinute < minutes) {
                                    // The minute index jumps forward by tens of the clock minute,
                                    // e.g. at 14:37 with minute below 37 chosen, 37 / 10 + 1 gives
                                    // index 4; below 10 minutes it is index 1.
                                    if (minutes < 10) select[2] = 1;
                                    else if (minutes < 50) select[2] = minutes / 10 + 1;
                                    else {
                                        // From minute 50 on, the minute wheel goes to index 0 and
                                        // the hour index moves up one, e.g. 14:55 becomes hour
                                        // index 15.
                                        select[2] = 0;
                                        select[1] += 1;
                                        // Past the last hour, the next slot is 0点 of the next day.
                                        if (select[1] == hours.size()) {
                                            select[0] = 1;
                                            select[1] = 0;
                                        }
                                    }
                                }
                                // True whenever the first date is shown, even with no change, so
                                // the subscriber re-applies the selection every tick on that date.
                                result = true;
                            }
                        }
                    }
                    return result;
                }
            }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(@NonNull Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                if (pvOptions_time.isShowing()) {
                                    // Showing is checked again because the picker may have closed
                                    // between the map step and this delivery.
                                    pvOptions_time.setSelectOptions(select[0], select[1], select[2]);
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            // Any error ends the poll; its message is only toasted and the picker
                            // is no longer corrected.
                            showText(throwable.getMessage());
                        }
                    });
        }
    }

    /**
     * Handle of the time picker poll, kept so onDestroy can dispose it and so setPickerTimePicker
     * does not start a second one.
     */
    private Disposable pvOptions_timeObser;
    /**
     * Shared between the polling map step and the subscriber, so both see the same selection.
     */
    private int[] select;

    @Override
    public void setPickerCourseTime() {
        // Each label starts with its class-hour count as one digit, which the select handler keeps
        // as the class time.
        final List<String> list = new ArrayList<>();
        list.add("1课时/60分钟");
        list.add("2课时/120分钟");
        list.add("3课时/180分钟");
        list.add("4课时/240分钟");
        list.add("5课时/300分钟");
        pvOptions_keShi = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                tvClassTime.setText(list.get(options1).substring(0, 1));
                String moneyCount = edtCost.getText().toString().trim();
                if (TextUtils.isEmpty(moneyCount)) {
                    moneyCount = "0";
                }
                // Options are 0-based, so option 2 means 3 class hours and a floor of 90; a cost
                // of "50" is raised to "90", while an empty cost counts as 0.
                if ((options1 + 1) * 30 > Integer.parseInt(moneyCount)) {
                    edtCost.setText(String.valueOf((options1 + 1) * 30));
                }
            }
        })
                .setTitleText("课时")
                .setTitleColor(Color.parseColor("#ff9200"))
                .setSubmitText("确认")
                .setSubCalSize(15)
                .setSubmitColor(Color.parseColor("#000000"))
                .setCancelColor(Color.parseColor("#000000"))
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.WHITE)
                .isCenterLabel(false)
                .setLabels("", "", "")
                .setLayoutRes(R.layout.pickerview_options_whith_line, null)
                .build();
        pvOptions_keShi.setPicker(list);
    }

    @Override
    public void publishSucess() {
        // Both paths ask the open class list to refresh and close this page; a republish also
        // closes OpenClassDetailsActivity, with any error there only logged so the page still
        // finishes.
        if (getIntent().getBooleanExtra(KEY_REPUBLISH, false)) {
            EventBus.getDefault().post(new RefreshMyOpenClassPageEvent());
            try {
                AppManager.getAppManager().finishActivity(OpenClassDetailsActivity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            finish();
        } else {
            EventBus.getDefault().post(new RefreshMyOpenClassPageEvent());
            finish();
        }
    }

    @Override
    public void publishFailed() {
        ToastUtil.showShort(mContext, "发布公开课失败！");
    }

    @Override
    public String getDistrict() {
        return stuAddrCallBack.getDistrict();
    }

    @Override
    public String getOcId() {
        // An empty id marks a new class; only a republish with event data returns the earlier
        // class's public id.
        if (!getIntent().getBooleanExtra(KEY_REPUBLISH, false)) {
            return "";
        } else if (null == publishClassEvent) {
            return "";
        } else {
            return publishClassEvent.getPublicId();
        }
    }

    @Override
    public String getStreet() {
        return stuAddrCallBack.getStreet();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStuAddrCallBackEvent(StuAddrCallBack callBackEvent) {
        // Replaces the whole address record, so later coordinate, province, city, district and
        // street getters use the newly chosen place.
        stuAddrCallBack = callBackEvent;
        tvStudyAddr.setText(callBackEvent.getAddr());
    }

    @OnClick({R.id.iv_back, R.id.tv_course, R.id.tv_startTime, R.id.tv_classTime, R.id.tv_studyAddr, R.id.tvFitPeople, R.id.btn_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_course:
                // Pickers are built in the presenter callbacks, so taps before the data arrives do
                // nothing instead of failing.
                if (pvOptions_course != null)
                    pvOptions_course.show();
                break;
            case R.id.tv_startTime:
                if (pvOptions_time != null)
                    pvOptions_time.show();
                break;
            case R.id.tv_classTime:
                if (pvOptions_keShi != null)
                    pvOptions_keShi.show();
                break;
            case R.id.tv_studyAddr:
                // The chosen address comes back as a StuAddrCallBack event to
                // onStuAddrCallBackEvent, not as an activity result.
                startActivity(new Intent(mContext, StudyAddrActivity.class));
                break;
            case R.id.tvFitPeople:
                if (fitPeoplePicker != null) {
                    fitPeoplePicker.show();
                }
                break;
            case R.id.btn_publish:
                // Same floor check as the cost field's focus handler, repeated here because
                // publishing can be tapped while the cost field still has focus.
                int moneyCount = Integer.parseInt(TextUtils.isEmpty(edtCost.getText().toString()) ? "0" : edtCost.getText().toString());
                int keShi = 1;
                if (!TextUtils.isEmpty(tvClassTime.getText().toString())) {
                    keShi = Integer.parseInt(tvClassTime.getText().toString().substring(0, 1));
                }
                if (keShi * 30 > moneyCount) {
                    ToastUtil.showShort(mContext, "单人费用不低于30元/课时");
                    // A low cost is corrected but not sent; the teacher must tap publish again,
                    // and only a passing cost reaches the presenter, which reads the fields
                    // through the getters.
                    edtCost.setText(String.valueOf(keShi * 30));
                } else {
                    presenter.publishOpenClass();
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering matches the registration in onCreate so no address event reaches a
        // destroyed page.
        EventBus.getDefault().unregister(this);
        // The time picker's polling would keep ticking and hold this page.
        if (pvOptions_timeObser != null) {
            pvOptions_timeObser.dispose();
            pvOptions_timeObser = null;
        }
    }
}
