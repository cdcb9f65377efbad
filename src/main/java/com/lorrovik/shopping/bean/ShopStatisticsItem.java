/*
 * Groups shop statistics rows under a titled section; the title is set at construction and the
 * rows are attached later by setter.
 */
package com.lorrovik.shopping.bean;

import com.lorrovik.shopping.mvp.model.activity.my.open_shop.ShopStatistics;

import java.util.List;

/**
 * 店铺统计 条目
 */
public class ShopStatisticsItem {

    private String title;
    /**
     * Null until setShopStatistics is called, so readers must handle null.
     */
    private List<ShopStatistics> shopStatistics;

    public ShopStatisticsItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ShopStatistics> getShopStatistics() {
        return shopStatistics;
    }

    public void setShopStatistics(List<ShopStatistics> shopStatistics) {
        this.shopStatistics = shopStatistics;
    }
}
