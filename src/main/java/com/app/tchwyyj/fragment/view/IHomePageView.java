package com.app.tchwyyj.fragment.view;

import com.app.tchwyyj.activity.view.BaseProgress;
import com.app.tchwyyj.bean.HomePageBean;

import java.util.List;

/**
 * View side of the home page. Rate, finished-order count and remaining time arrive as ready-made
 * strings. The level image and the three button-styling values arrive as ints. setOrderRecBtn sets
 * the label and all three of those values in a single call.
 */
public interface IHomePageView extends BaseProgress {
    /**
     * 获取开启订单按钮文本
     * @return
     */
    String getBtnOrderRecText();
    /**
     * 更新开启订单状态
     */
    void setOrderRecStateText(String text);

    /**
     * 开启订单展示按钮状态
     * @param text
     * @param btnBgRes
     * @param textColor
     * @param orderRecState
     */
    void setOrderRecBtn(String text, int btnBgRes, int textColor, int orderRecState);
    /**
     * 用户头像
     * @param headImg
     */
    void setUserHeadImg(String headImg);

    /**
     * 用户昵称
     *
     * @param name
     */
    void setUserName(String name);

    /**
     * 剩余时间
     * @param courseTime
     */
    void setCourseTime(String courseTime);

    /**
     * 用户等级
     *
     * @param levelImg
     */
    void setUserLevelImg(int levelImg);

    /**
     * 好评率
     *
     * @param goodEvalute
     */
    void setGoodEvalute(String goodEvalute);

    /**
     * 完成订单数
     *
     * @param finishOrder
     */
    void setFinishOrder(String finishOrder);

    /**
     * 设置滚动消息标题
     * @param msg
     */
    void setBroadCastContentTitle(String msg);

    /**
     * 设置更多消息
     * @param beanlist
     */
    void setNotifyCenter(List<HomePageBean.NotificationCenter> beanlist);

    /**
     * 设置banner数据
     * @param data
     */
    void setBanner(List<HomePageBean.Banner> data);

    /**
     * 删除消息成功
     */
    void delMsgSucess();
}
