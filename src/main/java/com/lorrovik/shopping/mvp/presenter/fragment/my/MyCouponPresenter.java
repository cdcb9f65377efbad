/*
 * Loads one page of coupons by sending the page number, the is_sub value and the token to the API,
 * then passes the parsed MyCoupon to MyCouponView.success through a MyObserver that shows the
 * coupon loading text.
 */
package com.lorrovik.shopping.mvp.presenter.fragment.my;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.model.fragment.my.MyCoupon;
import com.lorrovik.shopping.mvp.view.fragment.my.MyCouponView;

//我的优惠券
public class MyCouponPresenter extends BasePresenter<MyCouponView> {
    public MyCouponPresenter(MyCouponView view) {
        super(view);
    }

    /**
     * curPage and is_sub are forwarded unchanged to mApi.coupon and are only concatenated into the
     * log line here.
     */
    public void coupon(Integer curPage, Integer is_sub, String token) {
        e("--- CouponActivity --- 开始获取优惠券,类型是 ---> " + is_sub + ",当前页数 ---> " + curPage);
        mApi.coupon(curPage, is_sub, token)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<MyCoupon>(getStr(R.string.load_my_coupon)) {
                    @Override
                    public void next(MyCoupon result) {
                        e("--- CouponActivity --- 获取优惠券成功");
                        mView.success(result);
                    }
                });
    }
}
