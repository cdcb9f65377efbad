/*
 * Read-only store settings: label, name, zy, share URL, phone, company address, customer service
 * id, price and unit, all strings.
 */
package com.lorrovik.shopping.mvp.model.activity.my.open_shop;

/**
 * 店铺设置
 */
public class ShopSetting {

    private String store_label;
    private String store_name;
    private String store_zy;
    private String store_share_url;
    private String store_phone;
    private String company_address;
    private String customer_service_id;
    /**
     * The price and the unit are separate strings; callers combine them for display if needed.
     */
    private String store_price;
    private String store_unit;

    public String getStore_label() {
        return store_label;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getStore_zy() {
        return store_zy;
    }

    public String getStore_share_url() {
        return store_share_url;
    }

    public String getStore_phone() {
        return store_phone;
    }

    public String getCompany_address() {
        return company_address;
    }

    public String getCustomer_service_id() {
        return customer_service_id;
    }

    public String getStore_price() {
        return store_price;
    }

    public String getStore_unit() {
        return store_unit;
    }
}
