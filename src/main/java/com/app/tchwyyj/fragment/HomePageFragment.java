/*
 * Runs the home screen: it binds the views, sets up the notification list and asks HomePagePres to
 * load data, and the presenter then fills the screen through the IHomePageView setters (header,
 * order button, stats, banner, notifications). Taps reach onViewClicked, which either hands the
 * work to the presenter or starts another activity. Before starting one it often posts a sticky
 * EventBus event for the next screen to read. Deleting a notification takes two steps: the adapter
 * callback records the position and asks the presenter, then delMsgSucess removes that row. The
 * fragment is registered on EventBus from onCreateView until onDestroyView for head-image and
 * user-update events.
 */
package com.app.tchwyyj.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.tchwyyj.ApiService;
import com.app.tchwyyj.MyApplication;
import com.app.tchwyyj.R;
import com.app.tchwyyj.activity.BrodCastDetailsActivity;
import com.app.tchwyyj.activity.ComplaintFeedbackActivity;
import com.app.tchwyyj.activity.CreditsExchangeActivity;
import com.app.tchwyyj.activity.MyFansActivity;
import com.app.tchwyyj.activity.MyMessageActivity;
import com.app.tchwyyj.activity.MyOpenClassActivity;
import com.app.tchwyyj.activity.MyRatingActivity;
import com.app.tchwyyj.activity.OrderRecActivity;
import com.app.tchwyyj.activity.WebActivity;
import com.app.tchwyyj.activity.photoView.PhotoViewActivity;
import com.app.tchwyyj.adapter.NotifiCationCenterAdapter;
import com.app.tchwyyj.bean.HeadImgBean;
import com.app.tchwyyj.bean.HomePageBean;
import com.app.tchwyyj.event.ImageViewEvent;
import com.app.tchwyyj.event.OrderRecEvent;
import com.app.tchwyyj.event.UpdateUserEvent;
import com.app.tchwyyj.fragment.view.IHomePageView;
import com.app.tchwyyj.presenter.HomePagePres;
import com.app.tchwyyj.utils.ToastUtil;
import com.app.tchwyyj.view.RoundImageView;
import com.app.tchwyyj.view.UniversalItemDecoration;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面 首页部分
 */
public class HomePageFragment extends BaseFragment implements IHomePageView {

    /**
     * The bound fields are filled by ButterKnife.bind in onCreateView and cleared by
     * unbinder.unbind in onDestroyView. They can be used only between those two calls.
     */
    @BindView(R.id.ivUserHeadImg)
    RoundImageView ivUserHeadImg;
    @BindView(R.id.iv_rank)
    ImageView iv_rank;

    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.btnOrderRec)
    Button btnOrderRec;
    @BindView(R.id.tvLocalState)
    TextView tvLocalState;
    @BindView(R.id.tvCourseTime)
    TextView tvCourseTime;
    @BindView(R.id.tvFinishOrder)
    TextView tvFinishOrder;
    @BindView(R.id.tvGoodEvalute)
    TextView tvGoodEvalute;
    @BindView(R.id.linOrderRec)
    LinearLayout linOrderRec;
    @BindView(R.id.linMyFans)
    LinearLayout linMyFans;
    @BindView(R.id.linSuggest)
    LinearLayout linSuggest;
    @BindView(R.id.linserverCenter)
    LinearLayout linserverCenter;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tvBroadCenter)
    TextView tvBroadCenter;
    @BindView(R.id.linBroadCast)
    LinearLayout linBroadCast;
    @BindView(R.id.tvBroadCastContent)
    TextView tvBroadCastContent;
    @BindView(R.id.rclViewBroadCenter)
    RecyclerView rclViewBroadCenter;
    @BindView(R.id.tv_viewAllBroad)
    TextView tvViewAllBroad;
    private View contentView;
    private HomePagePres pres;
    private NotifiCationCenterAdapter notifiCationCenterAdapter;
    /**
     * Set when a delete is tapped and read in delMsgSucess. Only one pending deletion is tracked,
     * so a second tap before the first succeeds replaces the stored position.
     */
    private int removePosition;
    Unbinder unbinder;




    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        contentView = inflater.inflate(R.layout.main_ft_homepage, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        // init must run after bind because it configures rclViewBroadCenter, which is null until
        // bind fills it.
        init();
        // Registration is what lets the @Subscribe methods below receive events. It is paired with
        // unregister in onDestroyView.
        EventBus.getDefault().register(this);
        return contentView;
    }

    private void init() {
        rclViewBroadCenter.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Returns the same decoration for every position: a 1-unit bottom line in color_list_line
        // below each notification row.
        rclViewBroadCenter.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration item = new ColorDecoration();
                item.bottom = 1;
                item.decorationColor = getResources().getColor(R.color.color_list_line);
                return item;
            }
        });
        // getHomePageData starts the load. Its results come back later through the setters of this
        // view, not as a return value.
        pres = new HomePagePres(getActivity(), this);
        pres.getHomePageData();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound fields are null, so view setters must not be called from here
        // on.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * One handler serves every listed view and dispatches on view.getId().
     */
    @OnClick({2131558716, 2131559001, 2131559003, 2131559004, 2131559005, 2131559006, 2131559010, 2131559007,
            2131559008, 2131559000, 2131558995})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnOrderRec://订单处理


                // Order handling is left entirely to the presenter. The fragment only shows the
                // outcome through setOrderRecBtn and setOrderRecStateText.
                pres.clickOrderRec();

                break;
            case R.id.ivUserHeadImg:
                //查看图片
                EventBus.getDefault().postSticky(new ImageViewEvent(ApiService.Base_URL + MyApplication.user.getHeadimg()));
                Intent intent = new Intent(getContext(), PhotoViewActivity.class);
                getContext().startActivity(intent);
                break;
            case R.id.lin_comment://我的评价
            startActivity(new Intent(getActivity(), MyRatingActivity.class));
                break;
            case R.id.linOrderRec://接单
                // Reads the last BDLocation posted sticky on EventBus. If none has been posted
                // yet, a toast is shown and the method returns without opening the order screen.
                BDLocation bdlocation = EventBus.getDefault().getStickyEvent(BDLocation.class);
                if (bdlocation == null) {
                    showText("定位中，稍后再试...");
                    return;
                }
                // The location is converted to a LatLng and posted sticky, so it outlasts the
                // start of OrderRecActivity.
                EventBus.getDefault().postSticky(new OrderRecEvent(new LatLng(bdlocation.getLatitude(), bdlocation.getLongitude())));
                startActivity(new Intent(getActivity(), OrderRecActivity.class));
                break;
            case R.id.linserverCenter://服务中心
                Intent serverCenterIntent = new Intent(getActivity(), WebActivity.class);
                serverCenterIntent.putExtra("type", 4);
                startActivity(serverCenterIntent);
                break;
            case R.id.linMyFans://我的粉丝
                startActivity(new Intent(getActivity(), MyFansActivity.class));

                break;
            case R.id.linSuggest://投诉建议
                startActivity(new Intent(getActivity(), ComplaintFeedbackActivity.class));

                break;
            case R.id.linOpenClass://发起公开课
                startActivity(new Intent(getActivity(), MyOpenClassActivity.class));
                break;
            case R.id.linGift://积分兑换
                startActivity(new Intent(getActivity(), CreditsExchangeActivity.class));
                break;
            case R.id.tv_viewAllBroad://跟多消息
                startActivity(new Intent(getActivity(), MyMessageActivity.class));
                break;
        }
    }

    @Override
    public void showProgress() {
        showProgressDialog("加载中");
    }

    @Override
    public void dismissProgress() {
        dismissProgressDialog();
    }

    @Override
    public void showText(String msg) {
        ToastUtil.showShort(getActivity(), msg);
    }

    @Override
    public void setUserHeadImg(String headImg) {
        // Loads Base_URL plus the relative path and caches the source image on disk. touxiang is
        // shown while loading and also if the load fails.
        Glide.with(this).load(ApiService.Base_URL + headImg).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.mipmap.touxiang).error(R.mipmap.touxiang).into(ivUserHeadImg);
    }

    @Override
    public void setUserName(String name) {
        tvUserName.setText(name);
    }

    @Override
    public void setOrderRecStateText(String text) {
        tvLocalState.setText(text);
    }

    @Override
    public void setOrderRecBtn(String text, int btnBgRes, int textColor, int orderRecState) {
        btnOrderRec.setBackgroundResource(btnBgRes);
        btnOrderRec.setTextColor(textColor);
        btnOrderRec.setText(text);

    }

    @Override
    public void setCourseTime(String text) {
        tvCourseTime.setText(text);
    }

    @Override
    public void setFinishOrder(String text) {
        tvFinishOrder.setText(text);
    }

    @Override
    public void setGoodEvalute(String text) {
        tvGoodEvalute.setText(text);
    }

    @Override
    public void setBroadCastContentTitle(String text) {
        tvBroadCastContent.setText(text);
    }

    @Override
    public void setBanner(final List<HomePageBean.Banner> bannerList) {
        // A null list leaves the banner exactly as it was.
        if (bannerList != null) {
            banner.setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {
                    // Banner hands each element given to setImages back as path, so this cast
                    // holds because setImages receives bannerList itself.
                    HomePageBean.Banner bannerData = (HomePageBean.Banner) path;
                    Glide.with(getActivity()).load(ApiService.Base_URL + bannerData.getPicture()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
                }
            });
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // The tapped banner item is posted sticky before BrodCastDetailsActivity is
                    // started.
                    EventBus.getDefault().postSticky(bannerList.get(position));
                    getActivity().startActivity(new Intent(getActivity(), BrodCastDetailsActivity.class));
                }
            });
            banner.setImages(bannerList);
            banner.setBannerStyle(0);
            // start is called last, after the loader, the click listener and the images are all
            // set.
            banner.start();
        }
    }

    @Override
    public void setNotifyCenter(List<HomePageBean.NotificationCenter> notificationCenterList) {

        // Each call replaces the adapter with a new one over the given list, so removePosition
        // always refers to the current adapter.
        notifiCationCenterAdapter = new NotifiCationCenterAdapter(notificationCenterList);
        notifiCationCenterAdapter.setOnDelClickListener(new NotifiCationCenterAdapter.OnDelClickListener() {
            @Override
            public void delClicked(int position, HomePageBean.NotificationCenter notificationCenterData) {
                removePosition = position;
                pres.delMsg(notificationCenterData.getId());
            }
        });
        rclViewBroadCenter.setAdapter(notifiCationCenterAdapter);

    }

    @Override
    public String getBtnOrderRecText() {
        return btnOrderRec.getText().toString();
    }

    @Override
    public void delMsgSucess() {
        // Removes the row whose position was recorded in delClicked when the delete was requested.
        notifiCationCenterAdapter.delItemData(removePosition);
    }

    @Override
    public void setUserLevelImg(int levelImgResId) {
        iv_rank.setImageResource(levelImgResId);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Autoplay follows visibility: it starts in onStart and stops in onStop.
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHeadImgEvent(HeadImgBean headImgBean){
        // Loads the image as a bitmap with centerCrop and wraps it in a circular
        // RoundedBitmapDrawable. Unlike setUserHeadImg, this path sets no placeholder or error
        // image.
        Glide.with(getActivity()).load(ApiService.Base_URL + headImgBean.getHeadimg()).asBitmap().centerCrop().into(new BitmapImageViewTarget(ivUserHeadImg) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(getActivity().getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                ivUserHeadImg.setImageDrawable(circularBitmapDrawable);
            }
        });

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUserEvent(UpdateUserEvent updateUserEvent){
        // Re-reads MyApplication.user and refreshes the header through the same setters the
        // presenter uses.
        setUserHeadImg(MyApplication.user.getHeadimg());
        setUserName(MyApplication.user.getFull_name());
    }

}
