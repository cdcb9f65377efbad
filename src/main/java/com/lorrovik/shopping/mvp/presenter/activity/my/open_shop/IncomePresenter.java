/*
 * Fetches the shop income figures with the user's token and passes the Income result to the
 * IncomeView unchanged.
 */
package com.lorrovik.shopping.mvp.presenter.activity.my.open_shop;

import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.Income;
import com.lorrovik.shopping.mvp.view.activity.my.open_shop.IncomeView;

public class IncomePresenter extends BasePresenter<IncomeView> {

    public IncomePresenter(IncomeView view) {
        super(view);
    }


    /**
     * The observer is built without loading text, and only next notifies the view.
     */
    public void income(String token) {
        e("--- IncomeActivity --- 开始获取开店收入相关信息");
        mApi.setupShopIncome(token)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Income>() {
                    @Override
                    public void next(Income income) {
                        e("--- IncomeActivity --- 获取开店收入相关信息成功");
                        mView.success(income);
                    }
                });
    }

}
