/*
 * View contract whose BaseView type argument is SecondShopList; it adds no other methods.
 */
package com.lorrovik.shopping.mvp.view.fragment;

import com.lorrovik.shopping.base.BaseView;
import com.lorrovik.shopping.bean.inter.fragment.SecondShopList;

public interface ShopListView extends BaseView<SecondShopList> {
}
