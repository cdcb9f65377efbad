/*
 * Lists and deletes coupons for the coupon management screen. couponManage passes each fetched
 * page to the view from next, and deleteCoupon reports success from onComplete.
 */
package com.lorrovik.shopping.mvp.presenter.activity.my.open_shop;

import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.CouponManage;
import com.lorrovik.shopping.mvp.view.activity.my.open_shop.CouponManageView;

public class CouponManagePresenter extends BasePresenter<CouponManageView> {


    public CouponManagePresenter(CouponManageView view) {
        super(view);
    }


    /**
     * page is passed through unchanged, and the whole CouponManage result goes to mView.success.
     */
    public void couponManage(String token, Integer page) {
        e("--- CouponManegeActivity --- 开始获取优惠券管理列表");
        mApi.couponManageList(token, page)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<CouponManage>() {
                    @Override
                    public void next(CouponManage couponManage) {
                        e("--- CouponManegeActivity --- 获取优惠券管理列表成功");
                        mView.success(couponManage);
                    }
                });
    }

    public void deleteCoupon(String token, String couponId) {
        e("--- CouponManegeActivity --- 开始删除优惠券");
        mApi.deleteCoupon(token,couponId)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Object>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        e("--- CouponManegeActivity --- 删除优惠券成");
                        // couponId is handed back so the view knows which coupon was removed.
                        mView.deleteCouponSuccess(couponId);
                    }

                    // The delete response body is ignored; only completion counts as success.
                    @Override
                    public void next(Object o) {

                    }
                });
    }
}
