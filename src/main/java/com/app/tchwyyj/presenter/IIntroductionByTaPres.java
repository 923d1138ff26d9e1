package com.app.tchwyyj.presenter;

/**
 * 他人介绍Presentation
 */

public interface IIntroductionByTaPres {
    void getPageData(String appid,String token,String orderId);
}
