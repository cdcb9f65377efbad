/*
 * View contract: a BaseView typed with Shop, plus a separate gainCoupon callback.
 */
package com.lorrovik.shopping.mvp.view.fragment;

import com.lorrovik.shopping.base.BaseView;
import com.lorrovik.shopping.bean.inter.activity.Shop;

public interface ShopHomeView extends BaseView<Shop> {

    void gainCoupon();

}
