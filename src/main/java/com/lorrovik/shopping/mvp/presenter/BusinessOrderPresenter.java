package com.lorrovik.shopping.mvp.presenter;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.model.activity.my.BusinessOrder;
import com.lorrovik.shopping.mvp.view.activity.my.BusinessOrderView;

public class BusinessOrderPresenter extends BasePresenter<BusinessOrderView> {

    public BusinessOrderPresenter(BusinessOrderView view) {
        super(view);
    }

    /**
     * state, orderSn and page pass straight to the API. The loading text is always
     * load_order_manage here, whatever page is.
     */
    public void businessOrderList(String token, int orderType, String state, String orderSn, Integer page) {
        e("--- BusinessOrderBaseFragment --- 订单列表获取开始");
        mApi.businessOrderList(token, orderType, state, orderSn, page)
                .compose(RxHelper.<BusinessOrder>handleResult())
                .subscribe(new RxHelper.MyObserver<BusinessOrder>(getStr(R.string.load_order_manage)) {
                    @Override
                    public void next(BusinessOrder businessOrder) {
                        e("--- OrderManageActivity --- 订单列表获取成功");
                        mView.success(businessOrder);
                    }
                });
    }

    /**
     * loadingTextRes is never sent to modifyOrder. It is used as the loading-text resource and to pick the
     * success toast. A loadingTextRes outside the three checked ids still runs the request but never calls
     * modifyOrderSuccess.
     */
    public void orderModify(String token, String stateType, String orderId, Integer loadingTextRes) {
        e("--- BusinessOrderBaseFragment --- 订单操作开始");
        mApi.modifyOrder(token, stateType, orderId)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Object>(getStr(loadingTextRes)) {
                    @Override
                    public void next(Object o) {

                    }

                    // Success is reported from onComplete, and next ignores the body.
                    // super.onComplete() runs before the view callback.
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        e("--- BusinessOrderBaseFragment --- 订单操作成功");
                        // loadingTextRes is an Integer compared with int resource ids, so it is unboxed, and
                        // a null loadingTextRes throws NullPointerException.
                        if (loadingTextRes == R.string.load_order_manage_close) {
                            mView.modifyOrderSuccess(R.string.toast_order_manage_close_success);
                        } else if (loadingTextRes == R.string.load_order_manage_price) {
                            mView.modifyOrderSuccess(R.string.toast_order_manage_price_success);
                        } else if (loadingTextRes == R.string.load_order_manage_delete) {
                            mView.modifyOrderSuccess(R.string.toast_order_manage_delete_success);
                        }
                    }
                });
    }
}
