/*
 * Loads the home page for the signed-in teacher and lets them switch order taking on or off.
 * getHomePageData fills the profile header from the cached MyApplication.user, and fills the
 * statistics, banners, notifications and broadcast title from the server reply. clickOrderRec
 * reads the current button label to choose between HomePageModel.closeOrder and openOrder, then
 * flips the button and status text when the server reports success. delMsg deletes a message
 * through DelMsgModel, and each reply reaches the IHomePageView through a ModelDataResultListener.
 */
package com.app.tchwyyj.presenter;

import android.content.Context;

import com.app.tchwyyj.MyApplication;
import com.app.tchwyyj.R;
import com.app.tchwyyj.base.ModelDataResultListener;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.HomePageBean;
import com.app.tchwyyj.fragment.view.IHomePageView;
import com.app.tchwyyj.model.DelMsgModel;
import com.app.tchwyyj.model.HomePageModel;
import com.app.tchwyyj.utils.SPUtils;
import com.app.tchwyyj.utils.TeacherLevelImgUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HomePagePres {
    private Context context;
    private IHomePageView view;
    private HomePageModel model;
    private DelMsgModel delMsgModel;

    public HomePagePres(Context context, IHomePageView view) {
        this.context = context;
        this.view = view;
        model = new HomePageModel(this.context);
        delMsgModel = new DelMsgModel();
    }

    public void getHomePageData() {
        // The header fields below come from MyApplication.user, not from the reply, so they are
        // set even when data is null.
        model.getHomePageData(buildHomePageParams(), new ModelDataResultListener<BaseBean<HomePageBean>>() {
            @Override
            public void result(BaseBean<HomePageBean> data) {
                view.dismissProgress();
                // The level string is parsed to an int and mapped by TeacherLevelImgUtils to a
                // drawable resource id.
                view.setUserLevelImg(TeacherLevelImgUtils.getLevelImgResID(Integer.parseInt(MyApplication.user.getLevel())));
                view.setUserHeadImg(MyApplication.user.getHeadimg());
                view.setUserName(MyApplication.user.getFull_name());
                view.setOrderRecStateText("当前状态:" + (MyApplication.user.getStart_order().equals("1") ? "接单中,点击停止接单" : "未接单,点击开始接单"));
                // A start_order of "1" means orders are being taken, so the button offers to stop
                // and carries tag 1; any other value offers to start with tag 0.
                if (MyApplication.user.getStart_order().equals("1"))
                    view.setOrderRecBtn("停止接单", R.drawable.shape_login_btn_loginbg, context.getResources().getColor(R.color.color_text_yellow), 1);
                else
                    view.setOrderRecBtn("开始接单", R.drawable.shape_login_btn_loginbg, context.getResources().getColor(R.color.color_text_yellow), 0);
                try {
                    long second = Long.parseLong(MyApplication.user.getTotal_length());   // hours past 24 are kept, not wrapped as a time of day
                    // The value is treated as seconds: 3725 gives 3725 / 3600 = 1 hour and 3725 /
                    // 60 % 60 = 62 % 60 = 2 minutes, shown as "01时02分". A non-numeric value is
                    // logged and the course time is left unset.
                    view.setCourseTime(String.format(Locale.US, "%02d时%02d分", second / 3600, second / 60 % 60));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Praise and order totals are set whenever data is present, while banner and
                // notification lists are passed on only when non-null and non-empty.
                if (data == null) view.showText("数据错误");
                else if (data != null && data.getData() != null) {
                    List<HomePageBean.Banner> banner = data.getData().getBanner();
                    List<HomePageBean.NotificationCenter> notification_center = data.getData().getNotification_center();
                    HomePageBean.BroadcastSystem broadcast_system = data.getData().getBroadcast_system();

                    view.setGoodEvalute(data.getData().getPraise());
                    view.setFinishOrder(data.getData().getTotal_order());

                    if (banner != null && banner.size() != 0)
                        view.setBanner(banner);
                    if (notification_center != null && notification_center.size() != 0)
                        view.setNotifyCenter(notification_center);
                    if (broadcast_system != null)
                        view.setBroadCastContentTitle(broadcast_system.getTitle());
                }
            }
        });
    }

    public void delMsg(String msgID){
        // Id and token come from SPUtils as in buildHomePageParams. The server message is shown
        // either way, and delMsgSucess runs only on state 1.
        delMsgModel.delMsg(SPUtils.get(context,"id","").toString(), SPUtils.get(context,"token","").toString(), msgID, new ModelDataResultListener<BaseBean>() {
            @Override
            public void result(BaseBean data) {
                if(data==null)view.showText("data=null");
                else {
                    view.showText(data.getMsg());
                    if(data.getState()==1)view.delMsgSucess();
                }

            }
        });
    }

    /**
     * 构建请求数据
     */
    private Map<String, String> buildHomePageParams() {
        Map<String, String> params = new HashMap<>();
        params.put("id", SPUtils.get(context, "id", "").toString());
        params.put("token", SPUtils.get(context, "token", "").toString());
        return params;
    }

    /**
     * 点击开始/停止接单
     */
    public void clickOrderRec() {
        view.showProgress();
        // The button label is the state here: "停止接单" means orders are open and must be closed, and
        // any other text opens them.
        if (view.getBtnOrderRecText().equals("停止接单")) {
            model.closeOrder(buildHomePageParams(), new ModelDataResultListener<BaseBean>() {
                @Override
                public void result(BaseBean data) {
                    view.dismissProgress();
                    if (data == null) view.showText("关闭接单数据错误");
                    else {
                        view.showText(data.getMsg());
                        // On success the button and status text switch in place to the not-taking
                        // texts that getHomePageData uses; no refetch follows.
                        if (data.getState() == 1) {
                            view.setOrderRecBtn("开始接单", R.drawable.shape_login_btn_loginbg, context.getResources().getColor(R.color.color_text_yellow), 0);
                            view.setOrderRecStateText("当前状态:未接单,点击开始接单");
                        }
                    }
                }
            });
        } else {
            model.openOrder(buildHomePageParams(), new ModelDataResultListener<BaseBean>() {
                @Override
                public void result(BaseBean data) {
                    view.dismissProgress();
                    if (data == null) view.showText("停止接单数据错误");
                    else {
                        view.showText(data.getMsg());
                        // Mirrors the close branch: success switches to the taking texts with tag
                        // 1.
                        if (data.getState() == 1) {
                            view.setOrderRecBtn("停止接单", R.drawable.shape_login_btn_loginbg, context.getResources().getColor(R.color.color_text_yellow), 1);
                            view.setOrderRecStateText("当前状态:接单中,点击停止接单");
                        }
                    }
                }
            });
        }
    }
}
