/*
 * Coupon-adding callbacks: BaseView's data is typed Object, and the list of CouponMoney values
 * arrives through couponMoneySuccess.
 */
package com.lorrovik.shopping.mvp.view.activity.my.open_shop;

import com.lorrovik.shopping.base.BaseView;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.CouponMoney;

import java.util.List;

public interface AddCouponView extends BaseView<Object> {

    void couponMoneySuccess(List<CouponMoney> data);

}
