/*
 * A goods row with id, name, picture path and price. ClassificationDetailsBean extends it, so a
 * field added here also appears in category rows.
 */
package com.app.tchwyyj.bean;

/**
 * 猜你喜欢: a recommended goods row.
 */
public class GoodsRecommendBean {

    private String id;
    private String name;
    private String main_picture;
    private String price;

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
}
