/*
 * One goods item for its detail page: id, name, main picture path, price as a String, and the
 * description body. There are only getters.
 */
package com.app.tchwyyj.bean;

/**
 * 商品详情. content is HTML.
 */
public class GoodsDetailBean {

    private String id;
    private String name;
    private String main_picture;
    private String price;
    private String content;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMain_picture() {
        return main_picture;
    }

    public String getPrice() {
        return price;
    }

    public String getContent() {
        return content;
    }
}
