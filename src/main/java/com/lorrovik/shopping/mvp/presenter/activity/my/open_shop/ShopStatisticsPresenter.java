/*
 * Presenter that fetches shop statistics for a time range and passes the list to
 * ShopStatisticsView. The request goes through RxHelper.handleResult() and an RxHelper.MyObserver
 * built without a loading-text string.
 */
package com.lorrovik.shopping.mvp.presenter.activity.my.open_shop;

import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.ShopStatistics;
import com.lorrovik.shopping.mvp.view.activity.my.open_shop.ShopStatisticsView;

import java.util.List;

/**
 *
 * @desc 店铺统计
 */
public class ShopStatisticsPresenter extends BasePresenter<ShopStatisticsView> {

    public ShopStatisticsPresenter(ShopStatisticsView mView) {
        super(mView);
    }

    /**
     * 获取店铺统计数据
     * @param token token
     * @param timeStatus 时间范围
     */
    public void shopStatistics(String token, Integer timeStatus){
        e("--- "+"ShopStatisticsActivity"+" --- " + "开始获取店铺统计数据");
        // Fetches the shop's statistics list for the given token and timeStatus.
        mApi.shopStatistics(token,timeStatus)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<List<ShopStatistics>>() {
                    @Override
                    public void next(List<ShopStatistics> shopStatistics) {
                        e("--- "+"ShopStatisticsActivity"+" --- " + "获取店铺统计数据成功");
                        // The list reaches the view in next, as soon as it is emitted. timeStatus
                        // is passed to the API unchanged, with no range check here.
                        mView.success(shopStatistics);
                    }
                });
    }
}
