/*
 * Adds no methods; results share the CommodityManage type that CommodityManageView also uses.
 */
package com.lorrovik.shopping.mvp.view.activity.my.open_shop;

import com.lorrovik.shopping.base.BaseView;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.CommodityManage;

public interface CommoditySearchView extends BaseView<CommodityManage> {
}
