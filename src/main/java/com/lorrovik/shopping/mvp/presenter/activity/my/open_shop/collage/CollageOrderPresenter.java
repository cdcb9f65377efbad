/*
 * Fetches the orders placed under one group-buy, page by page, for an order screen. collageOrder
 * forwards token, collage_id and page to the API, unwraps the reply with RxHelper.handleResult,
 * and passes the CollageOrder from next to the view's success.
 */
package com.lorrovik.shopping.mvp.presenter.activity.my.open_shop.collage;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.collage.CollageOrder;
import com.lorrovik.shopping.mvp.view.activity.my.open_shop.collage.CollageOrderView;

/**
 * 拼团订单
 */

public class CollageOrderPresenter extends BasePresenter<CollageOrderView> {
    public CollageOrderPresenter(CollageOrderView mView) {
        super(mView);
    }

    /**
     * 获取拼团订单
     *
     * @param token
     * @param collage_id
     */
    public void collageOrder(String token, String collage_id, Integer page) {
        e("--- CollageOrderActivity --- 开始获取团购订单,团购ID是 ---> " + collage_id);
        // No page check happens here. Whatever Integer the caller passes, null included, goes
        // straight into the request.
        mApi.collageOrder(token, collage_id, page)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<CollageOrder>(getStr(R.string.load_collage_order)) {
                    @Override
                    public void next(CollageOrder collageOrder) {
                        e("--- CollageOrderActivity --- 获取团购订单成功");
                        mView.success(collageOrder);
                    }
                });
    }
}
