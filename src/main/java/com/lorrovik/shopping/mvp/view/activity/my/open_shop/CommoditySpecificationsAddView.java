/*
 * Specification-adding callbacks: BaseView's data is typed Object, and the list of CommoditySpec
 * values arrives through specListSuccess.
 */
package com.lorrovik.shopping.mvp.view.activity.my.open_shop;

import com.lorrovik.shopping.base.BaseView;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.CommoditySpec;

import java.util.List;

public interface CommoditySpecificationsAddView extends BaseView<Object> {
    void specListSuccess(List<CommoditySpec> data);
}
