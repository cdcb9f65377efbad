/*
 * Serves the shop page: shopDetail loads the shop, otherCommodity loads one page of its course
 * list, getBanner loads banner entries, and the two collection methods add the shop to or remove
 * it from the user's collection. Both collection methods ignore the response body and call
 * mView.shopCollection only from onComplete: true after collecting and false after cancelling. The
 * view's state therefore follows the last request that finished. Each request is composed with
 * RxHelper.handleResult.
 */
package com.lorrovik.shopping.mvp.presenter.activity;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.bean.ResponseBean;
import com.lorrovik.shopping.bean.inter.activity.Shop;
import com.lorrovik.shopping.mvp.view.activity.ShopView;

import java.util.List;
import java.util.Map;

public class ShopPresenter extends BasePresenter<ShopView>{

    public ShopPresenter(ShopView view) {
        super(view);
    }

    /**
     * 获取店铺详情
     */
    public void shopDetail(String shopId, String token, String classifyId){
        e("开始获取店铺详情,店铺ID是 ---> " + shopId);
        // token and classifyId are sent along with shopId, but only the id is logged.
        mApi.shopDetail(shopId, token, classifyId)
                .compose(RxHelper.<Shop>handleResult())
                .subscribe(new RxHelper.MyObserver<Shop>(getStr(R.string.load_shop)) {
                    @Override
                    public void next(Shop shop) {
                        e("获取店铺详情成功");
                        mView.success(shop);
                    }
                });
    }

    /**
     * ShopActivity中店铺收藏
     */
    public void shopCollection(String token, String shopId){
        e("--- ShopActivity --- 开始收藏店铺,店铺的ID是 ---> " + shopId);
        // The List<Object> payload is discarded, and success is signalled by completion alone.
        mApi.shopCollection(token, shopId)
                .compose(RxHelper.<List<Object>>handleResult())
                .subscribe(new RxHelper.MyObserver<List<Object>>(getStr(R.string.load_shop_collection)) {
                    @Override
                    public void next(List<Object> o) {

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        e("--- ShopActivity --- 收藏店铺成功");
                        mView.shopCollection(true);
                    }
                });
    }

    public void shopCancelCollection(String token, String shopId){
        e("--- CommodityDetailActivity --- 店铺取消收藏开始,店铺ID是 ---> " + shopId);
        // Cancelling goes through the shared cancelCollection endpoint with the type "store" first
        // and token last, an argument order unlike shopCollection's.
        mApi.cancelCollection("store", shopId, token)
                .compose(RxHelper.<List<Object>>handleResult())
                .subscribe(new RxHelper.MyObserver<List<Object>>(getStr(R.string.load_commodity_cancel_collection)) {
                    @Override
                    public void next(List<Object> o) {

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        e("--- CommodityDetailActivity --- 店铺取消收藏成功");
                        // false tells the view the shop is no longer collected, through the same
                        // mView call used after collecting.
                        mView.shopCollection(false);
                    }
                });
    }

    /**
     * 获取fragment中所有商品或最新
     */
    public void otherCommodity(String shopId, String classifyId, String keyword,
                               String type, String order, Integer page, String cateId){
        // page, classifyId, keyword, order and cateId pass straight to mApi.moreShopList. The
        // presenter keeps no list state, so any merging of pages happens outside this class.
        e("--- ShopActivity --- 获取课程,店铺的ID是 ---> " + shopId);
        // type is passed back with the result so the view can tell which ordering the list
        // was requested with.
        mApi.moreShopList(shopId, classifyId, keyword, type, order, page, cateId)
                .compose(RxHelper.<Shop>handleResult())
                .subscribe(new RxHelper.MyObserver<Shop>() {
                    @Override
                    public void next(Shop shop) {
                        e("--- ShopActivity --- 获取课程成功");
                        mView.allCommodityOrNew(shop, type);
                    }
                });
    }

    public void getBanner(String bannerType){
        // Only list_data from the ResponseBean reaches the view; the other fields of the response
        // are dropped here.
        mApi.getBanner(bannerType)
                .compose(RxHelper.<ResponseBean<List<Map<String, String>>>>handleResult())
                .subscribe(new RxHelper.MyObserver<ResponseBean<List<Map<String, String>>>>(getStr(R.string.layout_dialog_loading)) {
                    @Override
                    public void next(ResponseBean<List<Map<String, String>>> result) {
                        mView.callBannerSuccess(result.getList_data());
                    }
                });
    }
}
