/*
 * Immutable card data for a suggested product, built only through its constructor, with no
 * setters.
 */
package com.lorrovik.shopping.bean.commodity;

/**
 * 商品详情 猜你喜欢和推荐
 */
public class CommodityLikeAndRecommend {

    private String imgUrl;
    private String commodityId;
    private String commodityName;
    /**
     * The price is plain text, so formatting or arithmetic is left to the caller.
     */
    private String commodityPrice;

    /**
     * Arguments go in the order image, id, name, price; all are strings, so swapped arguments
     * still compile.
     */
    public CommodityLikeAndRecommend(String imgUrl, String commodityId, String commodityName, String commodityPrice) {
        this.imgUrl = imgUrl;
        this.commodityId = commodityId;
        this.commodityName = commodityName;
        this.commodityPrice = commodityPrice;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getCommodityPrice() {
        return commodityPrice;
    }
}
