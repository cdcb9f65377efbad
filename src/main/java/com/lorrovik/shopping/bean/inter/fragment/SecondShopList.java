/*
 * Models the second-level district page: weather, banners, store categories and one page of shops
 * with its total page count. Its nested classes share names with those in Business but are
 * separate, slimmer types, so objects from one class cannot be used where the other is expected.
 * Every getter is read-only, and unset lists stay null.
 */
package com.lorrovik.shopping.bean.inter.fragment;

import com.lorrovik.shopping.bean.ShopList;

import java.util.List;

/**
 * 二级商圈 店铺列表
 */
public class SecondShopList {

    private WeatherBean weather;
    private List<BannerAdvBean> banner_adv;
    private List<StoreClassListBean> store_class_list;
    /**
     * Reuses the shared ShopList type, so the same item handling as the district home page
     * applies.
     */
    private List<ShopList> list_data;
    /**
     * The total page count for list_data; it stays 0 if never filled.
     */
    private int total_page;

    public WeatherBean getWeather() {
        return weather;
    }

    public List<BannerAdvBean> getBanner_adv() {
        return banner_adv;
    }

    public List<StoreClassListBean> getStore_class_list() {
        return store_class_list;
    }

    public List<ShopList> getList_data() {
        return list_data;
    }

    public int getTotal_page() {
        return total_page;
    }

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

    /**
     * Unlike Business.BannerAdvBean, this one has no goods or store id, only a title, picture and
     * link.
     */
    public static class BannerAdvBean {

        private String adv_title;
        private String pic_url;
        private String href_url;

        public String getAdv_title() {
            return adv_title;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getHref_url() {
            return href_url;
        }
    }

    /**
     * The same fields as Business.StoreClassListBean, but a distinct type.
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
}
