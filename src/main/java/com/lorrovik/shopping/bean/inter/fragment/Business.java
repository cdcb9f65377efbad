/*
 * Models the business-district home response as one object whose lists and details are mostly
 * nested static classes, while the two shop lists reuse the shared ShopList type. Every nested
 * type is read-only except VoucherInfoBean, which is Parcelable and has a setter for its received
 * state, so a voucher can cross Android component boundaries and be updated in place. Its list is
 * declared as a concrete ArrayList rather than List, which suits Parcel and Bundle APIs that take
 * ArrayList of Parcelable. Unset reference fields stay null, so callers must null-check each list
 * before iterating.
 */
package com.lorrovik.shopping.bean.inter.fragment;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrovik.shopping.bean.ShopList;

import java.util.ArrayList;
import java.util.List;

/**
 * 商圈首页
 */
public class Business {

    private WeatherBean weather;
    private SeoListBean seolist;
    /**
     * The getter name follows this field's spelling exactly.
     */
    private List<String> hot_seatch;
    private List<BannerAdvBean> banner_adv;
    private List<BannerAdvTwoBean> banner_adv_two;
    private List<BannerAdvThreeBean> banner_adv_three;
    private List<StoreClassListBean> store_class_list;
    private List<HeadlineBean> headline;
    private List<RecommendGoodsBean> recommend_goods;
    /**
     * Both shop lists share the ShopList element type, so one adapter type can show either.
     */
    private List<ShopList> three_list;
    private List<ShopList> list_data;
    /**
     * Declared as ArrayList, not List, so it can be handed to APIs that require an ArrayList of
     * Parcelable.
     */
    private ArrayList<VoucherInfoBean> voucher_info;
    /**
     * The coupon texts and poster URL are plain strings with no formatting applied here.
     */
    private String index_coupon_title;
    private String index_coupon_prompt;
    private String index_coupon_tishi_xing;
    private String index_haibao_url;

    public WeatherBean getWeather() {
        return weather;
    }

    public SeoListBean getSeolist() {
        return seolist;
    }

    public List<String> getHot_seatch() {
        return hot_seatch;
    }

    public List<BannerAdvBean> getBanner_adv() {
        return banner_adv;
    }

    public List<BannerAdvTwoBean> getBanner_adv_two() {
        return banner_adv_two;
    }

    public List<BannerAdvThreeBean> getBanner_adv_three() {
        return banner_adv_three;
    }

    public List<StoreClassListBean> getStore_class_list() {
        return store_class_list;
    }

    public List<HeadlineBean> getHeadline() {
        return headline;
    }

    public List<RecommendGoodsBean> getRecommend_goods() {
        return recommend_goods;
    }

    public List<ShopList> getThree_list() {
        return three_list;
    }

    public List<ShopList> getList_data() {
        return list_data;
    }

    public ArrayList<VoucherInfoBean> getVoucher_info() {
        return voucher_info;
    }

    public String getIndex_coupon_title() {
        return index_coupon_title;
    }

    public String getIndex_coupon_prompt() {
        return index_coupon_prompt;
    }

    public String getIndex_coupon_tishi_xing() {
        return index_coupon_tishi_xing;
    }

    public String getIndex_haibao_url() {
        return index_haibao_url;
    }

    /**
     * The weather icon reference and temperature, both kept as text.
     */
    public static class WeatherBean {

        private String images;
        private String temperature;

        public String getImages() {
            return images;
        }

        public String getTemperature() {
            return temperature;
        }
    }

    public static class SeoListBean {

        private String seo_title;

        public String getSeo_title() {
            return seo_title;
        }
    }

    /**
     * Besides its image and link, each banner carries a goods id and a store id; nothing here
     * decides which of them a tap uses.
     */
    public static class BannerAdvBean {

        private String adv_title;
        private String pic_url;
        private String href_url;
        private String goods_id;
        private String store_id;

        public String getAdv_title() {
            return adv_title;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getHref_url() {
            return href_url;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getStore_id() {
            return store_id;
        }
    }

    /**
     * BannerAdvTwoBean and BannerAdvThreeBean have the same fields but are distinct types, so
     * their lists are not interchangeable.
     */
    public static class BannerAdvTwoBean {

        private String adv_title;
        private String ms1;
        private String pic_url;

        public String getAdv_title() {
            return adv_title;
        }

        public String getMs1() {
            return ms1;
        }

        public String getPic_url() {
            return pic_url;
        }
    }

    public static class BannerAdvThreeBean {

        private String adv_title;
        private String ms1;
        private String pic_url;

        public String getAdv_title() {
            return adv_title;
        }

        public String getMs1() {
            return ms1;
        }

        public String getPic_url() {
            return pic_url;
        }
    }

    /**
     * A store category as id, name and picture, all strings.
     */
    public static class StoreClassListBean {

        private String sc_id;
        private String sc_name;
        private String sc_pic;

        public String getSc_id() {
            return sc_id;
        }

        public String getSc_name() {
            return sc_name;
        }

        public String getSc_pic() {
            return sc_pic;
        }
    }

    /**
     * Groups headline entries under a type name; each entry is an id and title pair.
     */
    public static class HeadlineBean {

        private String type_name;
        /**
         * Nested entries come back as a list that may be null when absent.
         */
        private List<TitleListBean> title_list;

        public String getType_name() {
            return type_name;
        }

        public List<TitleListBean> getTitle_list() {
            return title_list;
        }

        public static class TitleListBean {

            private String id;
            private String title;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }
    }

    /**
     * Both prices and the image URL are text, so display formatting is left to the caller.
     */
    public static class RecommendGoodsBean {

        private String goods_id;
        private String goods_name;
        private String goods_price;
        private String cu_price;
        private String goods_image_url;
        private String store_name;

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

        public String getStore_name() {
            return store_name;
        }
    }

    /**
     * Parcelable voucher whose received state can change after it is filled.
     */
    public static class VoucherInfoBean implements Parcelable {

        private String voucher_t_id;
        private String voucher_t_price;
        private String voucher_t_desc;
        /**
         * Primitive int, so an absent state reads as 0.
         */
        private int received_state;

        /**
         * A no-arg constructor, so instances can be created without a Parcel.
         */
        public VoucherInfoBean() {
        }

        /**
         * Reads in the same order writeToParcel writes: id, price, description, then the int
         * state; a mismatch shifts every value.
         */
        protected VoucherInfoBean(Parcel in) {
            voucher_t_id = in.readString();
            voucher_t_price = in.readString();
            voucher_t_desc = in.readString();
            received_state = in.readInt();
        }

        /**
         * The static CREATOR Android uses to rebuild vouchers and voucher arrays from a Parcel.
         */
        public static final Creator<VoucherInfoBean> CREATOR = new Creator<VoucherInfoBean>() {
            @Override
            public VoucherInfoBean createFromParcel(Parcel in) {
                return new VoucherInfoBean(in);
            }

            @Override
            public VoucherInfoBean[] newArray(int size) {
                return new VoucherInfoBean[size];
            }
        };

        @Override
        public int describeContents() {
            // Zero means no file descriptors or other special objects are parceled.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(voucher_t_id);
            dest.writeString(voucher_t_price);
            dest.writeString(voucher_t_desc);
            // The received state is written last, matching the final read in the Parcel
            // constructor.
            dest.writeInt(received_state);
        }

        public String getVoucher_t_id() {
            return voucher_t_id;
        }

        public String getVoucher_t_price() {
            return voucher_t_price;
        }

        public String getVoucher_t_desc() {
            return voucher_t_desc;
        }

        public int getReceived_state() {
            return received_state;
        }

        /**
         * The only setter; the new value is what writeToParcel sends next time.
         */
        public void setReceived_state(int received_state) {
            this.received_state = received_state;
        }
    }
}
