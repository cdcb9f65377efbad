/*
 * Loads an existing product for editing. It holds the basic goods info, a main image list, a
 * separate list of description images, spec rows of type CommoditySpec, and group-buy settings.
 * Nothing here can be changed, so edits must be collected elsewhere before they are sent back.
 * Every value is a String except goods_state_new.
 */
package com.lorrovik.shopping.mvp.model.activity.my.open_shop;

import java.util.List;

/**
 * 编辑商品详情
 */
public class CommodityEditDetail {

    private GoodsInfoBean goods_info;
    /**
     * The main images and the description images are two separate lists; nothing here merges them
     * or removes duplicates.
     */
    private List<String> goods_image_list;
    private List<String> goods_body_images;
    /**
     * Uses the top-level CommoditySpec class rather than a nested one, so any change to that class
     * also changes what this field holds.
     */
    private List<CommoditySpec> goods_spec;
    private List<GroupInfoBean> group_info;

    public GoodsInfoBean getGoods_info() {
        return goods_info;
    }

    public List<String> getGoods_image_list() {
        return goods_image_list;
    }

    public List<String> getGoods_body_images() {
        return goods_body_images;
    }

    public List<CommoditySpec> getGoods_spec() {
        return goods_spec;
    }

    public List<GroupInfoBean> getGroup_info() {
        return group_info;
    }

    /**
     * The core product fields.
     */
    public static class GoodsInfoBean {

        private String goods_commonid;
        private String goods_commonid_goods_id;
        private String goods_name;
        private String gc_name;
        private String goods_body;
        private String goods_price;
        private String goods_storage;
        private String goods_freight;
        /**
         * The commission and the maximum commission are separate strings, and nothing here checks
         * that one does not exceed the other.
         */
        private String goods_commissions;
        private String goods_max_commissions;
        /**
         * Store category ids and their names come as two strings, and how they pair up is not
         * defined here.
         */
        private String goods_stcids;
        private String goods_stcids_name;
        private String goods_commend;
        private String is_new;
        /**
         * The only numeric field of the product; its values are not defined here.
         */
        private int goods_state_new;
        private String goods_image;
        /**
         * The share URL and share description for the product.
         */
        private String goods_share_url;
        private String goods_share_desc;
        private String store_name;

        public String getGoods_commonid() {
            return goods_commonid;
        }

        public String getGoods_commonid_goods_id() {
            return goods_commonid_goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGc_name() {
            return gc_name;
        }

        public String getGoods_body() {
            return goods_body;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getGoods_storage() {
            return goods_storage;
        }

        public String getGoods_freight() {
            return goods_freight;
        }

        public String getGoods_commissions() {
            return goods_commissions;
        }

        public String getGoods_max_commissions() {
            return goods_max_commissions;
        }

        public String getGoods_stcids() {
            return goods_stcids;
        }

        public String getGoods_stcids_name() {
            return goods_stcids_name;
        }

        public String getGoods_commend() {
            return goods_commend;
        }

        public String getIs_new() {
            return is_new;
        }

        public int getGoods_state_new() {
            return goods_state_new;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public String getGoods_share_url() {
            return goods_share_url;
        }

        public String getGoods_share_desc() {
            return goods_share_desc;
        }

        public String getStore_name() {
            return store_name;
        }
    }

    /**
     * One group-buy setting: group size, price, start time and end time, all as strings.
     */
    public static class GroupInfoBean {

        private String group_number;
        private String group_price;
        private String start_time;
        private String end_time;

        public String getGroup_number() {
            return group_number;
        }

        public String getGroup_price() {
            return group_price;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }
    }
}
