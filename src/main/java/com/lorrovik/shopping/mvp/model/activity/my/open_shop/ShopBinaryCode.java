/*
 * Holds the shop's QR code image, name, description and URL for its QR-code view.
 */
package com.lorrovik.shopping.mvp.model.activity.my.open_shop;

//我的二维码
public class ShopBinaryCode {

    private String qrcode_img;  //二维码
    private String store_name;  //店铺名称
    private String qrcode_desc; //店铺简介
    private String store_url;   //博客网址

    public String getQrcode_img() {
        return qrcode_img;
    }

    public String getStore_name() {
        return store_name;
    }

    /**
     * store_name is the only field with a setter; the image, description and URL keep their
     * received values.
     */
    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getQrcode_desc() {
        return qrcode_desc;
    }

    public String getStore_url() {
        return store_url;
    }
}
