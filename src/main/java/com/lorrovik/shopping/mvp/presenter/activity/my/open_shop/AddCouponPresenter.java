/*
 * Fetches the coupon face values a shop can choose from, then submits a new coupon built from form
 * fields. Results reach the view through couponMoneySuccess and success, and neither method
 * overrides onError.
 */
package com.lorrovik.shopping.mvp.presenter.activity.my.open_shop;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.CouponMoney;
import com.lorrovik.shopping.mvp.view.activity.my.open_shop.AddCouponView;

import java.util.List;

public class AddCouponPresenter extends BasePresenter<AddCouponView> {

    public AddCouponPresenter(AddCouponView view) {
        super(view);
    }

    /**
     * The observer is built without a loading text, and the parsed list goes straight to
     * couponMoneySuccess.
     */
    public void couponMoneyList(String token){
        e("--- AddCouponActivity --- 开始获取优惠券面额");
        mApi.couponMoneyList(token)
                .compose(RxHelper.<List<CouponMoney>>handleResult())
                .subscribe(new RxHelper.MyObserver<List<CouponMoney>>() {
                    @Override
                    public void next(List<CouponMoney> couponMonies) {
                        AddCouponPresenter.this.e("--- AddCouponActivity --- 获取优惠券面额成功");
                        mView.couponMoneySuccess(couponMonies);
                    }
                });
    }

    /**
     * All seven form values are sent as strings, so any number or date formatting has to happen in
     * the caller.
     */
    public void addCoupon(String token,String title,String endDate,String price,String total,String eachLimit,String useLimit,String description){
        e("--- AddCouponActivity --- 开始添加优惠券");
        mApi.addCoupon(token,title,endDate,price,total,eachLimit,useLimit,description)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Object>(getStr(R.string.load_add_coupon)) {
                    @Override
                    public void next(Object o) {

                    }

                    @Override
                    public void onComplete() {
                        // next discards the response body, so completion alone signals the coupon
                        // was added. The view gets success with a null argument.
                        super.onComplete();
                        AddCouponPresenter.this.e("--- AddCouponActivity --- 添加优惠券成功");
                        mView.success(null);
                    }
                });
    }
}
