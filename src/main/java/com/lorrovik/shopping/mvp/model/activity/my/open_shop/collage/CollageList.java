/*
 * Holds one page of a group listing: total_page and page, plus ListDataBean rows. Each row carries
 * one group's id, price, size, end time, state, goods and commission, almost all as strings. Only
 * getters exist, so fields never written read as null or 0.
 */
package com.lorrovik.shopping.mvp.model.activity.my.open_shop.collage;

import java.util.List;

public class CollageList {

    private int total_page;
    /**
     * page has no getter, so only total_page is readable. A caller that pages compares its own
     * counter with getTotal_page.
     */
    private String page;
    private List<ListDataBean> list_data;

    public int getTotal_page() {
        return total_page;
    }

    public List<ListDataBean> getList_data() {
        return list_data;
    }

    public static class ListDataBean {

        private String group_id;
        private String group_price;
        private String group_number;
        private String end_time;
        private String state;
        private String goods_name;
        private String goods_image_url;
        /**
         * can_delete is the only int in a row. Every other field, group_id and state included, is
         * a String, so comparisons must use equals rather than ==.
         */
        private int can_delete;
        private String originator;
        private String group_commissions;

        public String getGroup_id() {
            return group_id;
        }

        public String getGroup_price() {
            return group_price;
        }

        public String getGroup_number() {
            return group_number;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getState() {
            return state;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_image_url() {
            return goods_image_url;
        }

        public int getCan_delete() {
            return can_delete;
        }

        public String getOriginator() {
            return originator;
        }

        public String getGroup_commissions() {
            return group_commissions;
        }
    }
}
