/*
 * Immutable pairing of one image reference with the image cap for its group.
 */
package com.lorrovik.shopping.bean.commodity;

/**
 * 编辑商品 图片条目, max 为该组最多图片数
 */
public class CommodityEdit {

    private String pic;
    private int max;

    /**
     * The cap is not checked here; zero or negative values are stored as given.
     */
    public CommodityEdit(String pic, int max) {
        this.pic = pic;
        this.max = max;
    }

    public String getPic() {
        return pic;
    }

    public int getMax() {
        return max;
    }
}
