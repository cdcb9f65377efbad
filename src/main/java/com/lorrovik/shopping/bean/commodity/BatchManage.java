package com.lorrovik.shopping.bean.commodity;

/**
 * 店铺装修 批量管理
 */

public class BatchManage {

    /**
     * img : R.mipmap.commodity
     * name : 商品名称
     * salePrice : 商品售价
     * saleCount : 销量写在这
     * collection : 收藏数额
     * isSelect : false
     */

    private int img;
    /**
     * These fields are private and have no accessors here. img holds a resource id such as
     * R.mipmap.commodity.
     */
    private String name;
    private String salePrice;
    private String saleCount;
    private String collection;
    private boolean isSelect;



}
