/*
 * Serves the goods detail screen. It loads the detail and its group info, starts a group, adds
 * goods to the cart, saves or removes a favorite, and reads single setup values by key. Every
 * request runs through RxHelper.handleResult and a MyObserver, most with a loading text from
 * resources, and results go to CommodityDetailView callbacks. The presenter keeps no state, and
 * nothing here stops two requests from running at once.
 */
package com.lorrovik.shopping.mvp.presenter.activity;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.model.CommodityDetail;
import com.lorrovik.shopping.mvp.model.activity.CollageDetail;
import com.lorrovik.shopping.mvp.view.activity.CommodityDetailView;

import java.util.List;
import java.util.Map;

public class CommodityDetailPresenter extends BasePresenter<CommodityDetailView> {

    public CommodityDetailPresenter(CommodityDetailView commodityDetailView) {
        super(commodityDetailView);
    }

    public void commodityDetail(String token, String id) {
        e("--- CommodityDetailActivity --- 请求课程详情开始,课程ID是 ---> " + id);
        mApi.commodityDetail(token, id)
                .compose(RxHelper.<CommodityDetail>handleResult())
                .subscribe(new RxHelper.MyObserver<CommodityDetail>(getStr(R.string.load_commodity_detail)) {
                    @Override
                    public void next(CommodityDetail commodityDetail) {
                        e("--- CommodityDetailActivity --- 请求课程详情成功");
                        mView.success(commodityDetail);
                    }
                });
    }

    /**
     * Parameter order is id then token, the reverse of commodityDetail, and the values reach the
     * API in that same order.
     */
    public void commodityCollection(String id, String token) {
        e("--- CommodityDetailActivity --- 课程收藏开始,课程ID是 ---> " + id);
        mApi.commodityCollection(id, token)
                .compose(RxHelper.<List<Object>>handleResult())
                .subscribe(new RxHelper.MyObserver<List<Object>>(getStr(R.string.load_commodity_collection)) {
                    @Override
                    public void next(List<Object> list) {

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        e("--- CommodityDetailActivity --- 课程收藏成功");
                        // commodityCollectionCallback(true) reports a saved favorite. The cancel
                        // path calls the same method with false, so one view method tracks both
                        // states.
                        mView.commodityCollectionCallback(true);
                    }
                });
    }

    public void commodityCancelCollection(String id, String token) {
        e("--- CommodityDetailActivity --- 课程取消收藏开始,课程ID是 ---> " + id);
        // The first argument fixes the target type to the literal "goods". Saving and cancelling
        // use different API calls but share the view callback.
        mApi.cancelCollection("goods", id, token)
                .compose(RxHelper.<List<Object>>handleResult())
                .subscribe(new RxHelper.MyObserver<List<Object>>(getStr(R.string.load_commodity_cancel_collection)) {
                    @Override
                    public void next(List<Object> list) {

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        e("--- CommodityDetailActivity --- 课程取消收藏成功");
                        mView.commodityCollectionCallback(false);
                    }
                });
    }

    /**
     * Sends only the id, with no token, and passes the parsed CollageDetail to the view.
     */
    public void collageDetailNew(String id) {
        e("--- CommodityDetailActivity --- 获取课程拼团详细信息,课程ID是 ---> " + id);
        mApi.collageDetailNew(id)
                .compose(RxHelper.<CollageDetail>handleResult())
                .subscribe(new RxHelper.MyObserver<CollageDetail>(getStr(R.string.load_commodity_collage_detail)) {
                    @Override
                    public void next(CollageDetail collageDetail) {
                        e("--- CommodityDetailActivity --- 获取课程拼团详细信息成功");
                        mView.collageDetailSuccess(collageDetail);
                    }
                });
    }

    public void launchCollage(String token, String goodsId, String groupId) {
        e("--- CommodityDetailActivity --- 开始发起拼团,拼团课程ID是 ---> " + goodsId + ",拼团ID是 ---> " + groupId);
        mApi.launchCollage(token, goodsId, groupId)
                .compose(RxHelper.<Map<String, String>>handleResult())
                .subscribe(new RxHelper.MyObserver<Map<String, String>>(getStr(R.string.load_commodity_collage_launch)) {
                    @Override
                    public void next(Map<String, String> map) {
                        e("--- CommodityDetailActivity --- 发起拼团成功");
                        // Only the group_id entry of the returned map reaches the view. If the map
                        // lacks that key, map.get returns null and the view receives null.
                        mView.collageLaunchSuccess(map.get("group_id"));
                    }
                });
    }

    /**
     * quantity is forwarded as given. The view callback takes no data.
     */
    public void addShopCart(String token, String goodsId, String quantity) {
        e("--- CommodityDetailActivity --- 开始加入购物车");
        mApi.addShopCart(token, goodsId, quantity)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Object>(getStr(R.string.load_commodity_add_shop_cart)) {
                    @Override
                    public void next(Object o) {

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        e("--- CommodityDetailActivity --- 加入购物车成功");
                        // As in the favorite calls, success is signalled in onComplete, because
                        // next receives nothing the view uses.
                        mView.addShopCartSuccess();
                    }
                });
    }

    //获取电话号码
    public void getOneSetup(String key) {
        // getOneSetup, getOneSetupWeiXin and getOneSetupQQZone send the same request for the
        // caller's key. They differ only in which view callback receives the map and in the
        // loading text.
        mApi.getOneSetup(key).compose(RxHelper.<Map<String, String>>handleResult())
                .subscribe(new RxHelper.MyObserver<Map<String, String>>(getStr(R.string.layout_dialog_loading)) {
                    @Override
                    public void next(Map<String, String> responseBean) {
                        mView.callTelSuccess(responseBean);
                    }
                });
    }

    //获取微信号
    public void getOneSetupWeiXin(String key) {
        mApi.getOneSetup(key).compose(RxHelper.<Map<String, String>>handleResult())
                .subscribe(new RxHelper.MyObserver<Map<String, String>>("") {
                    @Override
                    public void next(Map<String, String> responseBean) {
                        mView.callWeiXinSuccess(responseBean);
                    }
                });
    }

    //获取QQ空间号
    public void getOneSetupQQZone(String key) {
        mApi.getOneSetup(key).compose(RxHelper.<Map<String, String>>handleResult())
                .subscribe(new RxHelper.MyObserver<Map<String, String>>("") {
                    @Override
                    public void next(Map<String, String> responseBean) {
                        // The whole map is handed over, and picking the entry is left to
                        // callQQZoneSuccess.
                        mView.callQQZoneSuccess(responseBean);
                    }
                });
    }
}
