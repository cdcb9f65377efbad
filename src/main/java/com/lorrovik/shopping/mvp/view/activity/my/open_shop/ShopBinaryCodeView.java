/*
 * Adds no methods; it only sets BaseView's type argument to ShopBinaryCode.
 */
package com.lorrovik.shopping.mvp.view.activity.my.open_shop;

import com.lorrovik.shopping.base.BaseView;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.ShopBinaryCode;

public interface ShopBinaryCodeView extends BaseView<ShopBinaryCode> {
}
