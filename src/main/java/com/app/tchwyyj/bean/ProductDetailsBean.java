/*
 * Holds one shop order with its delivery details and the goods in it; the nested GoodsBean gives
 * each line of the order.
 */
package com.app.tchwyyj.bean;

import java.util.List;

/**
 * A shop order in full. create_time in Unix seconds; freight_way "1": free.
 */
public class ProductDetailsBean {

    private String order_number;
    private String status;
    private String create_time;
    private String price;
    private String goods_num;
    /**
     * Compare as "1".equals(getFreight_way()) so a null value reads as not free instead of
     * throwing.
     */
    private String freight_way;
    private String receiver;
    private String mobile;
    /**
     * The delivery address arrives split into province, city, dist and address; a full line has to
     * join all four.
     */
    private String province;
    private String city;
    private String dist;
    private String address;
    private String hot_line;
    /**
     * Null when the reply has no goods array, so check before iterating.
     */
    private List<GoodsBean> goods;

    public String getOrder_number() {
        return order_number;
    }

    public String getStatus() {
        return status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getPrice() {
        return price;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public String getFreight_way() {
        return freight_way;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDist() {
        return dist;
    }

    public String getAddress() {
        return address;
    }

    public String getHot_line() {
        return hot_line;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    /**
     * One line of the order: item name, picture, unit price and count, each as text, so price
     * times num needs both parsed first.
     */
    public static class GoodsBean {

        private String op_name;
        private String main_picture;
        private String price;
        private String num;

        public String getOp_name() {
            return op_name;
        }

        public String getMain_picture() {
            return main_picture;
        }

        public String getPrice() {
            return price;
        }

        public String getNum() {
            return num;
        }
    }
}
