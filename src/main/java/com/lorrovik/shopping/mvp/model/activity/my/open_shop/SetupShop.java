/*
 * Models the shop dashboard data: the store profile, banner ads, and sales, quota and visitor
 * figures. Store details sit in a nested StoreInfoBean and banners in a list of BannerAdvBean, and
 * either may be null when not assigned. The figures are kept as strings, so charts or sums must
 * parse them. Only a few fields have setters (the store name and id, and the banner member fields
 * and width), so the rest keep their received values.
 */
package com.lorrovik.shopping.mvp.model.activity.my.open_shop;

import java.util.List;

public class SetupShop {

    /**
     * Null when no store block was assigned; guard before reading the name or id.
     */
    private StoreInfoBean store_info;   //店铺信息
    private List<BannerAdvBean> banner_adv; //banner广告
    private String daily_sales_money;   //日销售额
    private String monthly_sales_money;   //月销售额
    /**
     * The expiry is a raw string, so any countdown or comparison with the current date needs
     * parsing in the caller.
     */
    private String quota_endtime;   //到期时间
    private String monthly_sales_num;   //月销售量
    private String monthly_order_num;   //月退款量
    private String today_visitors;  //今日访客

    public String getQuota_endtime() {
        return quota_endtime;
    }

    public String getDaily_sales_money() {
        return daily_sales_money;
    }

    public String getMonthly_sales_num() {
        return monthly_sales_num;
    }

    public String getMonthly_order_num() {
        return monthly_order_num;
    }

    public String getToday_visitors() {
        return today_visitors;
    }

    public StoreInfoBean getStore_info() {
        return store_info;
    }

    public List<BannerAdvBean> getBanner_adv() {
        return banner_adv;
    }

    public static class StoreInfoBean {
        private String store_id;   //店铺id
        private String store_name; //店铺名称
        private String store_label; //店铺logo
        private String store_rank_pic; //店铺经营级别图标
        private String store_rank_name; //店铺经营级别名称
        private String store_desc;   //店铺简介
        private String store_share_url; //店铺二级域名

        public String getStore_name() {
            return store_name;
        }

        /**
         * Name and id are the only mutable store fields; the logo, rank, description and share URL
         * stay read-only.
         */
        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public String getStore_id() {
            return store_id;
        }

        public String getStore_rank_name() {
            return store_rank_name;
        }

        public String getStore_rank_pic() {
            return store_rank_pic;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public String getStore_label() {
            return store_label;
        }

        public String getStore_share_url() {
            return store_share_url;
        }

        public String getStore_desc() {
            return store_desc;
        }
    }

    public static class BannerAdvBean {
        private String pic_url;
        private String member_id;
        private String width;
        /**
         * Typed as Object, so callers must check its runtime type before casting, because a wrong
         * cast throws ClassCastException.
         */
        private Object member_name;

        public String getMember_id() {
            return member_id;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public Object getMember_name() {
            return member_name;
        }

        public void setMember_name(Object member_name) {
            this.member_name = member_name;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getPic_url() {
            return pic_url;
        }
    }
}
