/*
 * Serves the shop detail page. gainCoupon claims a coupon with the given token, and moreShopList
 * loads another page of the shop's courses. Both go through mApi and RxHelper.handleResult, each
 * with its own loading text. The coupon claim reports through onComplete, while the course page
 * reports the parsed Shop through next.
 */
package com.lorrovik.shopping.mvp.presenter.fragment;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.bean.inter.activity.Shop;
import com.lorrovik.shopping.mvp.view.fragment.ShopHomeView;

import java.util.List;

/**
 * <pre>
 *     desc   : 店铺详情业务逻辑
 * </pre>
 */
public class ShopHomePresenter extends BasePresenter<ShopHomeView> {

    public ShopHomePresenter(ShopHomeView view) {
        super(view);
    }

    /**
     * 领取优惠券
     * @param token     令牌
     * @param coupon_id 优惠券ID
     */
    public void gainCoupon(String token, String coupon_id) {
        e("--- ShopHomeFragment --- 领取优惠券开始,优惠券的ID是 ---> " + coupon_id);
        mApi.gainCoupon(token, coupon_id)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<List<Object>>(getStr(R.string.load_shop_gain_coupon)) {
                    @Override
                    public void next(List<Object> o) {
                    }

                    // The reply list is not used. The view's gainCoupon fires only after
                    // super.onComplete, once the request has finished without error.
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        e("--- ShopHomeFragment --- 领取优惠券成功");
                        mView.gainCoupon();
                    }
                });
    }

    /**
     * 查看更多课程
     * @param shop_id           店铺ID
     * @param page              当前页数
     */
    public void moreShopList(String shop_id, Integer page) {
        e("--- ShopHomeFragment --- 查看更多课程开始,店铺ID是 ---> " + shop_id + ",当前查看的页数是 ---> " + page);
        // Only shop_id and page carry values. The five other arguments are sent as empty strings,
        // so no extra filter is applied from here.
        mApi.moreShopList(shop_id, "", "", "", "", page, "")
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Shop>(getStr(R.string.load_shop_more_commodity)) {
                    @Override
                    public void next(Shop shop) {
                        e("--- ShopHomeFragment --- 查看更多课程成功");
                        mView.success(shop);
                    }
                });
    }
}
