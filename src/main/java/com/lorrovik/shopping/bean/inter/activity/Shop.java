/*
 * Models the shop home page response as one top-level object whose parts are nested static
 * classes: store details, two banner groups, vouchers, goods, in-store categories and counts.
 * Every getter is read-only except GoodsListBean.setSingle, so the single flag is the one value
 * callers can change after the object is filled. Fields left unset stay null, or 0 for ints and
 * false for booleans, so callers must null-check lists and the store info before use.
 */
package com.lorrovik.shopping.bean.inter.activity;

import java.util.List;

/**
 * 店铺首页
 */
public class Shop {

    private StoreInfoBean store_info;
    private List<TopBannerBean> top_banner;
    private List<BottomBannerBean> bottom_banner;
    private List<VoucherInfoBean> voucher_info;
    private List<GoodsListBean> goods_list;
    private List<StcClassListBean> stc_class_list;
    /**
     * Both goods counts are primitive ints, so an absent value reads as 0, not null.
     */
    private int all_goods_count;
    private int new_goods_count;
    /**
     * The page count for goods_list; it stays 0 if never filled.
     */
    private int total_page;

    public StoreInfoBean getStore_info() {
        return store_info;
    }

    public List<TopBannerBean> getTop_banner() {
        return top_banner;
    }

    public List<BottomBannerBean> getBottom_banner() {
        return bottom_banner;
    }

    public List<VoucherInfoBean> getVoucher_info() {
        return voucher_info;
    }

    public List<GoodsListBean> getGoods_list() {
        return goods_list;
    }

    public List<StcClassListBean> getStc_class_list() {
        return stc_class_list;
    }

    public int getAll_goods_count() {
        return all_goods_count;
    }

    public int getNew_goods_count() {
        return new_goods_count;
    }

    public int getTotal_page() {
        return total_page;
    }

    /**
     * Store header details; every field is text except the boxed collection flag and the int chat
     * count.
     */
    public static class StoreInfoBean {

        private String store_name;
        private String store_rank_pic;
        private String store_rank_name;
        private String store_label;
        private String store_desc;
        private String company_address;
        private String store_share_url;
        /**
         * Boxed Integer, so it may be null; null-check it or compare with equals before unboxing.
         */
        private Integer store_collection;
        private String customer_service_id;
        /**
         * Primitive int, so it reads 0 when absent.
         */
        private int chat_number;

        public String getStore_name() {
            return store_name;
        }

        public String getStore_rank_pic() {
            return store_rank_pic;
        }

        public String getStore_rank_name() {
            return store_rank_name;
        }

        public String getStore_label() {
            return store_label;
        }

        public String getStore_desc() {
            return store_desc;
        }

        public String getCompany_address() {
            return company_address;
        }

        public String getStore_share_url() {
            return store_share_url;
        }

        public Integer getStore_collection() {
            return store_collection;
        }

        public String getCustomer_service_id() {
            return customer_service_id;
        }

        public int getChat_number() {
            return chat_number;
        }
    }

    /**
     * TopBannerBean and BottomBannerBean have the same shape but are separate types, so a list of
     * one cannot be passed as the other.
     */
    public static class TopBannerBean {

        private String pic;

        public String getPic() {
            return pic;
        }
    }

    public static class BottomBannerBean {

        private String pic;

        public String getPic() {
            return pic;
        }
    }

    /**
     * Separate from Business.VoucherInfoBean: this one is not Parcelable and carries a limit and
     * validity dates instead of a received state.
     */
    public static class VoucherInfoBean {

        private String voucher_t_id;
        /**
         * Price and limit are strings, so comparing them as amounts needs parsing first.
         */
        private String voucher_t_price;
        private String voucher_t_limit;
        /**
         * The start and end dates are raw text with no date parsing here.
         */
        private String voucher_t_start_date;
        private String voucher_t_end_date;

        public String getVoucher_t_id() {
            return voucher_t_id;
        }

        public String getVoucher_t_price() {
            return voucher_t_price;
        }

        public String getVoucher_t_limit() {
            return voucher_t_limit;
        }

        public String getVoucher_t_start_date() {
            return voucher_t_start_date;
        }

        public String getVoucher_t_end_date() {
            return voucher_t_end_date;
        }
    }

    /**
     * One goods entry; prices are text, and single is the only writable field.
     */
    public static class GoodsListBean {

        private String goods_id;
        private String goods_name;
        private String goods_image;
        private String goods_price;
        /**
         * Kept apart from goods_price, so both prices are available and neither overrides the
         * other here.
         */
        private String cu_price;
        /**
         * Defaults to false until a value is filled in or setSingle is called.
         */
        private boolean single;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getCu_price() {
            return cu_price;
        }

        public boolean isSingle() {
            return single;
        }

        public void setSingle(boolean single) {
            this.single = single;
        }
    }

    /**
     * An in-store category as an id and name pair, both strings.
     */
    public static class StcClassListBean {

        private String stc_id;
        private String stc_name;

        public String getStc_id() {
            return stc_id;
        }

        public String getStc_name() {
            return stc_name;
        }
    }
}
