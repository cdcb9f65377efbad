/*
 * One store statistic: a type, a count, and two string lists named day and data.
 */
package com.lorrovik.shopping.mvp.model.activity.my.open_shop;

import java.util.List;

/**
 * 店铺统计
 */
public class ShopStatistics {

    private String type;
    private String count;
    /**
     * Nothing here checks that day and data have the same length, so code that pairs them by index
     * must check that itself.
     */
    private List<String> day;
    private List<String> data;

    public String getType() {
        return type;
    }

    public String getCount() {
        return count;
    }

    public List<String> getDay() {
        return day;
    }

    public List<String> getData() {
        return data;
    }
}
