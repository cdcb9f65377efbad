/*
 * One spec row of a product: its jingle text, price and stock, all strings; CommodityEditDetail
 * uses it for its spec list.
 */
package com.lorrovik.shopping.mvp.model.activity.my.open_shop;

/**
 * 商品规格
 */
public class CommoditySpec {

    private String goods_jingle;
    private String goods_price;
    private String goods_storage;

    public String getGoods_jingle() {
        return goods_jingle;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getGoods_storage() {
        return goods_storage;
    }
}
