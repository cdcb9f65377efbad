/*
 * Holds one page of a user's collected goods as read from the server: list_data carries the rows
 * and total_page the number of pages. Nothing in the class assigns either field, so they stay null
 * and 0 until filled from outside. Each row pairs goods and store fields, read only through
 * getters, with flags that a list screen can set.
 */
package com.lorrovik.shopping.mvp.model.fragment.my;

import java.util.List;

/**
 * 商品收藏
 */
public class CommodityCollection {

    /**
     * The getter hands back this same list, so changes a caller makes to it show up here too.
     */
    private List<ListDataBean> list_data;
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
        private String cu_price;
        private String goods_image_url;
        private String store_id;
        /**
         * These three flags start false; selectAll has a setter but no getter in this class.
         */
        private boolean deleteState;
        private boolean select;
        private boolean selectAll;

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

        public boolean isDeleteState() {
            return deleteState;
        }

        public void setDeleteState(boolean deleteState) {
            this.deleteState = deleteState;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public void setSelectAll(boolean selectAll) {
            this.selectAll = selectAll;
        }
    }
}
