/*
 * Classification callbacks: BaseView carries a List of CommodityClassify, delete success passes a
 * String, and add success takes no arguments.
 */
package com.lorrovik.shopping.mvp.view.activity.my.open_shop;

import com.lorrovik.shopping.base.BaseView;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.CommodityClassify;

import java.util.List;

public interface CommodityClassifyView extends BaseView<List<CommodityClassify>> {

    void commodityClassifyDeleteSuccess(String data);

    void commodityClassifyAddSuccess();
}
