/*
 * Loads one page of the user's points records for a given type. integral passes token,
 * currentIntegralType and page through mApi, runs the result through RxHelper.handleResult, and
 * forwards the Integral object from next to IntegralView.success. The type value is logged and
 * sent unchanged, and the presenter holds no state across requests.
 */
package com.lorrovik.shopping.mvp.presenter.activity.my;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.model.activity.my.Integral;
import com.lorrovik.shopping.mvp.view.activity.my.IntegralView;

/**
 * @ClassName IntegralPresenter
 * @Description 我的积分 - P层
 */

public class IntegralPresenter extends BasePresenter<IntegralView> {

    public IntegralPresenter(IntegralView view) {
        super(view);
    }

    public void integral(String token, Integer currentIntegralType, Integer page) {
        e("--- MyIntegralActivity --- 开始获取积分,状态为 ---> " + currentIntegralType);
        mApi.integral(token, currentIntegralType, page)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Integral>(getStr(R.string.load_integral)) {
                    @Override
                    public void next(Integral result) {
                        IntegralPresenter.this.e("--- MyIntegralActivity --- 积分获取成功");
                        mView.success(result);
                    }
                });
    }
}
