/*
 * Commodity add and edit callbacks with Object-typed BaseView data; the edit detail, the classify
 * list and the add-or-edit String result each arrive through their own method.
 */
package com.lorrovik.shopping.mvp.view.activity.my.open_shop;

import com.lorrovik.shopping.base.BaseView;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.CommodityClassify;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.CommodityEditDetail;

import java.util.List;

public interface CommodityAddView extends BaseView<Object> {

    void commodityDeleteSuccess(int listType, int position);

    void commodityEditDetail(CommodityEditDetail data);

    void commodityClassifySuccess(List<CommodityClassify> data);

    void commodityAddOrEditSuccess(String data);
}
