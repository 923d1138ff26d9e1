/*
 * Holds the points shop home page: the top categories, the teacher's point balance as a String,
 * and the banner pictures.
 */
package com.app.tchwyyj.bean;

import java.util.List;

/**
 * 积分商城 home: top categories, the teacher's points and banners.
 */
public class CreditsExchangeBean {

    private List<TopCateBean> top_cate;
    private String integral;
    private List<BannerBean> banner;

    public List<TopCateBean> getTop_cate() {
        return top_cate;
    }

    public String getIntegral() {
        return integral;
    }

    public List<BannerBean> getBanner() {
        return banner;
    }

    public static class TopCateBean {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Unlike CateListBean.BannerBean, this banner has only a picture and implements no interface,
     * so it cannot be passed where an IBannerImgBean is expected.
     */
    public static class BannerBean {

        private String picture;

        public String getPicture() {
            return picture;
        }
    }
}
