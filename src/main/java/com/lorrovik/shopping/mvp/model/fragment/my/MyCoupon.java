/*
 * Holds one page of a user's coupons: list_data carries the rows and total_page the number of
 * pages, and the class itself assigns neither. Each row gives price, limit, title, validity dates
 * and store as strings, plus a state that can be changed after loading.
 */
package com.lorrovik.shopping.mvp.model.fragment.my;

import java.util.List;

/**
 * 我的优惠券
 */
public class MyCoupon {

    private List<ListDataBean> list_data;
    private int total_page;

    public List<ListDataBean> getList_data() {
        return list_data;
    }

    public int getTotal_page() {
        return total_page;
    }

    public static class ListDataBean {

        private String voucher_price;
        private String voucher_limit;
        private String voucher_title;
        /**
         * Dates stay as the raw strings received; nothing here parses or compares them.
         */
        private String voucher_start_date;
        private String voucher_end_date;
        private String store_id;
        private String store_name;
        /**
         * state is a boxed Integer, so it is null when absent, and unboxing it to an int then
         * throws a NullPointerException.
         */
        private Integer state;

        public String getVoucher_price() {
            return voucher_price;
        }

        public String getVoucher_limit() {
            return voucher_limit;
        }

        public String getVoucher_title() {
            return voucher_title;
        }

        public String getVoucher_start_date() {
            return voucher_start_date;
        }

        public String getVoucher_end_date() {
            return voucher_end_date;
        }

        public String getStore_id() {
            return store_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public Integer getState() {
            return state;
        }

        public void setState(Integer state) {
            this.state = state;
        }
    }
}
