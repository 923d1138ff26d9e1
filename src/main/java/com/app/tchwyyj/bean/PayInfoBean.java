package com.app.tchwyyj.bean;

/**
 * What an order costs in points, and how many goods it holds.
 */
public class PayInfoBean {

    private String price;
    private String integral;
    private String goods_num;

    public String getPrice() {
        return price;
    }

    public String getIntegral() {
        return integral;
    }

    public String getGoods_num() {
        return goods_num;
    }
}
