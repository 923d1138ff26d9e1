/*
 * Holds the goods category page: banners, plus top categories that each have sub-categories.
 * BannerBean supplies banner views through IBannerImgBean. Both category levels expose their name
 * and id through IMenuText, so one menu widget can show either level.
 */
package com.app.tchwyyj.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品分类: banners and categories with their sub-categories.
 */
public class CateListBean {

    private List<BannerBean> banner;
    private List<CateBean> cate;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public List<CateBean> getCate() {
        return cate;
    }

    public static class BannerBean implements IBannerImgBean {

        private String id;
        private String picture;

        @Override
        public String getUrl() {
            // Returns the picture path as sent, without the server base URL.
            return picture;
        }

        @Override
        public String id() {
            return id;
        }
    }

    public static class CateBean implements IMenuText {

        private String id;
        private String name;
        /**
         * This is an ArrayList of Serializable ChildrenBean, so the whole sub-category list can be
         * put into a Bundle or an Intent as one Serializable value.
         */
        private ArrayList<ChildrenBean> children;

        public ArrayList<ChildrenBean> getChildren() {
            return children;
        }

        @Override
        public String getMenuText() {
            return name;
        }

        @Override
        public String getMenuID() {
            return id;
        }

        public static class ChildrenBean implements IMenuText, Serializable {

            private String id;
            private String name;

            @Override
            public String getMenuText() {
                return name;
            }

            @Override
            public String getMenuID() {
                return id;
            }
        }
    }
}
