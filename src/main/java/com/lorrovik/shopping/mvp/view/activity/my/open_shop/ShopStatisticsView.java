/*
 * Adds no methods; BaseView's type argument is a List of ShopStatistics.
 */
package com.lorrovik.shopping.mvp.view.activity.my.open_shop;

import com.lorrovik.shopping.base.BaseView;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.ShopStatistics;

import java.util.List;

public interface ShopStatisticsView extends BaseView<List<ShopStatistics>> {
}
