/*
 * Pairs a slide image with a flag saying whether it is the one in use; both values are mutable.
 */
package com.lorrovik.shopping.mvp.model.activity.my.open_shop;

public class ShopDecoration {
    private String slide_img;
    private boolean isUsing;

    /**
     * Both values are required up front, since the class has no empty constructor.
     */
    public ShopDecoration(String slide_img, boolean isUsing) {
        this.slide_img = slide_img;
        this.isUsing = isUsing;
    }

    public String getSlide_img() {
        return slide_img;
    }

    public void setSlide_img(String slide_img) {
        this.slide_img = slide_img;
    }

    public boolean isUsing() {
        return isUsing;
    }

    public void setUsing(boolean using) {
        isUsing = using;
    }
}
