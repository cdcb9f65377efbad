/*
 * Loads one page of the user's refund list. refundList sends the token and page through mApi,
 * applies RxHelper.handleResult, and passes the MyRefund object from next to MyRefundView.success,
 * logging at the start and on success. The presenter keeps no fields, so paging state lives with
 * the caller.
 */
package com.lorrovik.shopping.mvp.presenter.activity.my;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.model.activity.my.MyRefund;
import com.lorrovik.shopping.mvp.view.activity.my.MyRefundView;

/**
 * @ClassName MyRefundPresenter
 * @Description 我的退款 - P层
 */

public class MyRefundPresenter extends BasePresenter<MyRefundView> {

    public MyRefundPresenter(MyRefundView view) {
        super(view);
    }

    public void refundList(String token, Integer page) {
        e("--- MyRefundActivity --- 开始获取我的退款列表");
        mApi.myRefundList(token, page)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<MyRefund>(getStr(R.string.load_my_refund)) {
                    @Override
                    public void next(MyRefund result) {
                        MyRefundPresenter.this.e("--- MyRefundActivity --- 我的退款列表获取成功");
                        mView.success(result);
                    }
                });
    }
}
