/*
 * Collection screen callbacks: BaseView's data is typed Object, so shop and commodity collection
 * results arrive through their own typed methods, with separate no-argument delete notices.
 */
package com.lorrovik.shopping.mvp.view.activity.my;

import com.lorrovik.shopping.base.BaseView;
import com.lorrovik.shopping.mvp.model.fragment.my.CommodityCollection;
import com.lorrovik.shopping.mvp.model.fragment.my.ShopCollection;

public interface MyCollectionView extends BaseView<Object> {


    void deleteShop();

    void deleteCommodity();

    void shopCollection(ShopCollection data);

    void commodityCollection(CommodityCollection data);

}
