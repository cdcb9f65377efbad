/*
 * Commodity management callbacks over CommodityManage data; as in CommodityAddView, edit detail
 * and classify list arrive through separate methods.
 */
package com.lorrovik.shopping.mvp.view.activity.my.open_shop;

import com.lorrovik.shopping.base.BaseView;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.CommodityClassify;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.CommodityEditDetail;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.CommodityManage;

import java.util.List;

public interface CommodityManageView extends BaseView<CommodityManage> {

    void commodityEditDetail(CommodityEditDetail data);

    /**
     * from is a primitive int, so it cannot be null, and it comes alongside the String result.
     */
    void batchOperationSuccess(int from, String data);

    void commodityDetailOperationSuccess();

    void commodityClassifySuccess(List<CommodityClassify> data);

}
