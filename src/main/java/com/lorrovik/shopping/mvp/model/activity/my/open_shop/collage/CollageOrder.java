/*
 * Holds one page of orders: total_page plus ListDataBean rows, each with order number, buyer name,
 * time, amount and state text, all as strings. Only getters exist, so fields never written read as
 * null or 0.
 */
package com.lorrovik.shopping.mvp.model.activity.my.open_shop.collage;

import java.util.List;

public class CollageOrder {

    private int total_page;
    private List<ListDataBean> list_data;

    public int getTotal_page() {
        return total_page;
    }

    public List<ListDataBean> getList_data() {
        return list_data;
    }

    public static class ListDataBean {

        private String order_sn;
        private String buyer_name;
        private String add_time;
        /**
         * goods_amount is a String, so a total across rows needs each value parsed first.
         */
        private String goods_amount;
        private String state_desc;

        public String getOrder_sn() {
            return order_sn;
        }

        public String getBuyer_name() {
            return buyer_name;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getGoods_amount() {
            return goods_amount;
        }

        public String getState_desc() {
            return state_desc;
        }
    }
}
