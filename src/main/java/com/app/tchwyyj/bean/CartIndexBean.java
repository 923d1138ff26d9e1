/*
 * Carries the cart rows as ListBean objects plus the points threshold for free shipping. ListBean
 * has a setter for every field except id, so a row can also be built by hand rather than only
 * coming from a reply.
 */
package com.app.tchwyyj.bean;

import java.util.List;

/**
 * 购物车: its rows and the points above which shipping is free.
 */
public class CartIndexBean {

    private List<ListBean> list;
    /**
     * This is a String, so parse it to a number before comparing it with a points total.
     */
    private String free_shipping_integral;

    public List<ListBean> getList() {
        return list;
    }

    public String getFree_shipping_integral() {
        return free_shipping_integral;
    }

    /**
     * A cart row, or the goods of 立即购买 (posted sticky to 确认订单).
     */
    public static class ListBean {

        private String id;
        private String goods_id;
        private String op_name;
        private String main_picture;
        private String price;
        private String num;

        /**
         * id has no setter, so a ListBean built by hand keeps id null.
         */
        public String getId() {
            return id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getOp_name() {
            return op_name;
        }

        public void setOp_name(String op_name) {
            this.op_name = op_name;
        }

        public String getMain_picture() {
            return main_picture;
        }

        public void setMain_picture(String main_picture) {
            this.main_picture = main_picture;
        }

        /**
         * price and num are Strings, so a line total needs both parsed: a price of "5" and a num
         * of "3" give 15.
         */
        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
