/*
 * Holds one page of product search results as list_data plus total_page. Each ListDataBean carries
 * product and store fields as Strings.
 */
package com.lorrovik.shopping.mvp.model;

import java.util.List;

/**
 * 搜索 商品列表
 */
public class Search {

    private List<ListDataBean> list_data;
    /**
     * An int, so it is 0 when absent, which callers cannot tell apart from a real zero.
     */
    private int total_page;

    public List<ListDataBean> getList_data() {
        return list_data;
    }

    public int getTotal_page() {
        return total_page;
    }

    public static class ListDataBean {

        private String goods_id;
        private String goods_name;
        private String goods_price;
        /**
         * cu_price sits beside goods_price as a second price string; both need parsing before any
         * arithmetic.
         */
        private String cu_price;
        private String goods_image_url;
        private String store_id;
        private String store_name;
        private String store_logo;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getCu_price() {
            return cu_price;
        }

        public String getGoods_image_url() {
            return goods_image_url;
        }

        public String getStore_id() {
            return store_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getStore_logo() {
            return store_logo;
        }
    }
}
