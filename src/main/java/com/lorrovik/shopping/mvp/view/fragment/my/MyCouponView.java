/*
 * View contract whose BaseView type argument is MyCoupon; it adds no other methods.
 */
package com.lorrovik.shopping.mvp.view.fragment.my;

import com.lorrovik.shopping.base.BaseView;
import com.lorrovik.shopping.mvp.model.fragment.my.MyCoupon;

public interface MyCouponView extends BaseView<MyCoupon> {
}
