/*
 * Coupon management callbacks over CouponManage data, plus a delete success that carries a String.
 */
package com.lorrovik.shopping.mvp.view.activity.my.open_shop;

import com.lorrovik.shopping.base.BaseView;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.CouponManage;

public interface CouponManageView extends BaseView<CouponManage> {

    void deleteCouponSuccess(String data);
}
