/*
 * Holds the product detail data. The product itself sits in GoodsBean and its store in
 * StoreInfoBean, alongside lists of store services, group entries as MoreCollage, two lists of
 * other products and comments as Comment objects, plus a comment count. All fields are private
 * with getters only, and nothing in these classes assigns them. They are filled reflectively or
 * keep their defaults: null for objects, Strings and lists, and 0 for ints.
 */
package com.lorrovik.shopping.mvp.model;

import com.lorrovik.shopping.bean.commodity.Comment;
import com.lorrovik.shopping.mvp.model.activity.MoreCollage;

import java.util.List;

/**
 * 商品详情
 */
public class CommodityDetail {

    /**
     * Nothing here guarantees the product record is present, so check it for null before reading
     * its fields.
     */
    private GoodsBean goods;
    private StoreInfoBean store_info;
    /**
     * Lists are not initialised here, so an absent list is null rather than empty; check before
     * iterating.
     */
    private List<StoreServiceListBean> store_service_list;
    /**
     * Reuses MoreCollage, which also carries list_data and total_page for its paged form; here
     * each element stands for one group entry.
     */
    private List<MoreCollage> group_list;
    /**
     * This list and goods_commend_list have identical element shapes but separate classes. Code
     * written for one element type does not accept the other without conversion.
     */
    private List<GoodsLikeListBean> goods_like_list;
    private List<GoodsCommendListBean> goods_commend_list;
    /**
     * Comments reuse the shared Comment bean, unlike the other lists, whose element classes are
     * nested in this file.
     */
    private List<Comment> goodsevallist;
    /**
     * The count is a String, so it can be shown directly but needs parsing for arithmetic or
     * comparison, and a missing value is null rather than 0.
     */
    private String goods_comment_count;

    public GoodsBean getGoods() {
        return goods;
    }

    public StoreInfoBean getStore_info() {
        return store_info;
    }

    public List<StoreServiceListBean> getStore_service_list() {
        return store_service_list;
    }

    public List<MoreCollage> getGroup_list() {
        return group_list;
    }

    public List<GoodsLikeListBean> getGoods_like_list() {
        return goods_like_list;
    }

    public List<GoodsCommendListBean> getGoods_commend_list() {
        return goods_commend_list;
    }

    public List<Comment> getGoodsevallist() {
        return goodsevallist;
    }

    public String getGoods_comment_count() {
        return goods_comment_count;
    }

    /**
     * Prices, stock and sales counts are Strings, while goods_collection and is_owner_store are
     * ints. The ints default to 0 when absent and the Strings to null.
     */
    public static class GoodsBean {

        private String goods_id;
        private String goods_commonid;
        private String goods_name;
        /**
         * goods_price, cu_price, group_price and goods_file_price are separate price strings;
         * nothing here derives one from another.
         */
        private String goods_price;
        private String cu_price;
        private String goods_image;
        /**
         * A list of image strings, unlike the single goods_image string above; it may be null.
         */
        private List<String> goods_image_mobile;
        private String goods_freight;
        private String goods_storage;
        private String goods_storage_desc;
        private String goods_salenum;
        private String goods_share_url;
        private String goods_share_desc;
        private String goods_body;
        private String mobile_body;
        private String group_price;
        private String goods_file_price;
        /**
         * is_allow_file and is_allow_video are Strings, so testing them means comparing text, not
         * reading a boolean.
         */
        private String is_allow_file;
        private String file_path;
        private String is_allow_video;
        private String video_path;
        private int goods_collection;
        private int is_owner_store;
        private String store_id;
        private String store_name;
        /**
         * Each entry repeats goods_id, price and stock at spec level, separate from the top-level
         * fields of GoodsBean.
         */
        private List<SpecValueBean> spec_value;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_commonid() {
            return goods_commonid;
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

        public String getGoods_image() {
            return goods_image;
        }

        public List<String> getGoods_image_mobile() {
            return goods_image_mobile;
        }

        public String getGoods_freight() {
            return goods_freight;
        }

        public String getGoods_storage() {
            return goods_storage;
        }

        public String getGoods_storage_desc() {
            return goods_storage_desc;
        }

        public String getGoods_salenum() {
            return goods_salenum;
        }

        public String getGoods_share_url() {
            return goods_share_url;
        }

        public String getGoods_share_desc() {
            return goods_share_desc;
        }

        public String getGoods_body() {
            return goods_body;
        }

        public String getMobile_body() {
            return mobile_body;
        }

        public String getGroup_price() {
            return group_price;
        }

        public String getGoods_file_price() {
            return goods_file_price;
        }

        public String getIs_allow_file() {
            return is_allow_file;
        }

        public String getFile_path() {
            return file_path;
        }

        public String getIs_allow_video() {
            return is_allow_video;
        }

        public String getVideo_path() {
            return video_path;
        }

        public int getGoods_collection() {
            return goods_collection;
        }

        public int getIs_owner_store() {
            return is_owner_store;
        }

        public String getStore_id() {
            return store_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public List<SpecValueBean> getSpec_value() {
            return spec_value;
        }

        public static class SpecValueBean {

            private String goods_id;
            private String goods_spec;
            private String goods_price;
            private String goods_storage;
            private String goods_storage_desc;

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_spec() {
                return goods_spec;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getGoods_storage() {
                return goods_storage;
            }

            public String getGoods_storage_desc() {
                return goods_storage_desc;
            }
        }
    }

    /**
     * Store summary; store_name also appears in GoodsBean, and the two are filled independently of
     * each other.
     */
    public static class StoreInfoBean {

        private String store_name;
        private String store_label;
        private String store_phone;
        /**
         * Credit score is kept as a String, so it needs parsing before any comparison.
         */
        private String store_credit_score;

        public String getStore_name() {
            return store_name;
        }

        public String getStore_label() {
            return store_label;
        }

        public String getStore_phone() {
            return store_phone;
        }

        public String getStore_credit_score() {
            return store_credit_score;
        }
    }

    public static class StoreServiceListBean {

        /**
         * images is a single String here, not a list.
         */
        private String images;
        private String text;

        public String getImages() {
            return images;
        }

        public String getText() {
            return text;
        }
    }

    public static class GoodsLikeListBean {

        private String goods_id;
        private String goods_name;
        private String goods_image;
        private String goods_price;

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
    }

    public static class GoodsCommendListBean {

        private String goods_id;
        private String goods_name;
        private String goods_image;
        private String goods_price;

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
    }
}
