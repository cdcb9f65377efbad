/*
 * View contract for the cart: BaseView carries ShopCart, and two callbacks report a changed item
 * count or a removed item, each with its list positions.
 */
package com.lorrovik.shopping.mvp.view.activity;

import com.lorrovik.shopping.base.BaseView;
import com.lorrovik.shopping.mvp.model.activity.ShopCart;

public interface ShopCartView extends BaseView<ShopCart> {
    //修改单个产品数量
    void modifyShopCartCountSuccess(String count, int commodityPosition, int shopPosition);

    //删除购物车一个产品
    void deleteShopCartSuccess(int position, String shopCartId);
}
