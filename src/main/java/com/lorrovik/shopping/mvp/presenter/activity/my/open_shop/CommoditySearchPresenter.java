/*
 * Runs a keyword search over commodities and hands each result page to the CommoditySearchView.
 */
package com.lorrovik.shopping.mvp.presenter.activity.my.open_shop;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.CommodityManage;
import com.lorrovik.shopping.mvp.view.activity.my.open_shop.CommoditySearchView;

public class CommoditySearchPresenter extends BasePresenter<CommoditySearchView> {


    public CommoditySearchPresenter(CommoditySearchView view) {
        super(view);
    }


    /**
     * keyWord and page go straight to mApi.commoditySearch. The result uses the same
     * CommodityManage type as the management list, and the load_commodity_search text is given to
     * the observer.
     */
    public void commoditySearch(String token, String keyWord, Integer page) {
        e("--- CommoditySearchActivity --- 开启课程搜索,搜索关键字是 ---> " + keyWord);
        mApi.commoditySearch(token, keyWord, page)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<CommodityManage>(getStr(R.string.load_commodity_search)) {
                    @Override
                    public void next(CommodityManage commodityManage) {
                        e("--- CommoditySearchActivity --- 课程搜索成功");
                        mView.success(commodityManage);
                    }
                });
    }
}
