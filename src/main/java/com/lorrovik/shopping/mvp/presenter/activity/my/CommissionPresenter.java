/*
 * Fetches one page of the user's commission records. commissionList sends the token and page
 * number through mApi, runs the stream through RxHelper.handleResult, and hands the Commission
 * object from next to CommissionView.success. The observer gets the R.string.load_my_commission
 * text, and no state is kept between calls, so each page request stands alone.
 */
package com.lorrovik.shopping.mvp.presenter.activity.my;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.model.activity.my.Commission;
import com.lorrovik.shopping.mvp.view.activity.my.CommissionView;

/**
 * @ClassName CommissionPresenter
 * @Description 我的佣金 - P层
 */

public class CommissionPresenter extends BasePresenter<CommissionView> {

    public CommissionPresenter(CommissionView view) {
        super(view);
    }

    public void commissionList(String token, Integer page) {
        e("--- MyCommissionActivity --- 开始获取我的佣金列表");
        mApi.commissionList(token, page)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Commission>(getStr(R.string.load_my_commission)) {
                    @Override
                    public void next(Commission result) {
                        CommissionPresenter.this.e("--- MyCommissionActivity --- 获取我的佣金列表成功");
                        mView.success(result);
                    }
                });
    }
}
