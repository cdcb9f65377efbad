/*
 * Backs a collections screen with separate lists for collected goods and collected shops, plus a
 * batch delete. Each list method sends the token and page through mApi, applies
 * RxHelper.handleResult, and forwards the typed page from next to its own callback,
 * commodityCollection or shopCollection. delete removes several entries in one request and reports
 * on completion, choosing the callback from its type string. The class keeps no fields, so the
 * calls may run in any order.
 */
package com.lorrovik.shopping.mvp.presenter.activity.my;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.model.fragment.my.CommodityCollection;
import com.lorrovik.shopping.mvp.model.fragment.my.ShopCollection;
import com.lorrovik.shopping.mvp.view.activity.my.MyCollectionView;

import java.util.List;

/**
 * @ClassName MyCollectionPresenter
 * @Description 我的收藏 - P层
 */

public class MyCollectionPresenter extends BasePresenter<MyCollectionView> {

    public MyCollectionPresenter(MyCollectionView view) {
        super(view);
    }

    public void commodityCollectionList(String token, Integer page) {
        e("--- MyCollectionActivity --- 获取课程收藏列表开始");
        mApi.commodityCollectionList(token, page)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<CommodityCollection>(getStr(R.string.load_commodity_list_collection)) {
                    @Override
                    public void next(CommodityCollection result) {
                        MyCollectionPresenter.this.e("--- MyCollectionActivity --- 获取课程收藏列表成功");
                        mView.commodityCollection(result);
                    }
                });
    }

    public void shopCollectionList(String token, Integer page) {
        e("--- MyCollectionActivity --- 获取店铺收藏列表开始");
        mApi.shopCollectionList(token, page)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<ShopCollection>(getStr(R.string.load_shop_list_collection)) {
                    @Override
                    public void next(ShopCollection result) {
                        MyCollectionPresenter.this.e("--- MyCollectionActivity --- 获取店铺收藏列表成功");
                        mView.shopCollection(result);
                    }
                });
    }

    /**
     * The parameters here come in the order type, ids, token, but mApi.deleteBatchCollection takes
     * token, ids, type. ids is passed through as a single string.
     */
    public void delete(String type, String ids, String token) {
        mApi.deleteBatchCollection(token, ids, type)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<List<Object>>(getStr(R.string.load_commodity_cancel_collection)) {
                    @Override
                    public void next(List<Object> result) {
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // type is matched ignoring case, so "GOODS" reaches deleteCommodity. A
                        // value other than "goods" or "store" completes with no view callback, and
                        // a null type throws NullPointerException here.
                        if (type.equalsIgnoreCase("goods")) mView.deleteCommodity();
                        if (type.equalsIgnoreCase("store")) mView.deleteShop();
                    }
                });
    }

}
