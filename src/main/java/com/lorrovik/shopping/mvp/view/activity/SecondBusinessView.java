/*
 * View contract with SecondShopList as BaseView data and no added methods.
 */
package com.lorrovik.shopping.mvp.view.activity;

import com.lorrovik.shopping.base.BaseView;
import com.lorrovik.shopping.bean.inter.fragment.SecondShopList;

public interface SecondBusinessView extends BaseView<SecondShopList> {
}
