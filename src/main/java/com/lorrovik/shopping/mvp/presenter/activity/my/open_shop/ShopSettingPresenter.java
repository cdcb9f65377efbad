/*
 * Presenter for the shop settings screen: it loads the settings and sends avatar, general-info and
 * service-mobile changes through mApi, reporting each result to ShopSettingView. The load passes
 * Constants.NUM_0 and the two text updates pass Constants.NUM_1 as an extra API argument. The load
 * and the text updates use RxHelper.handleResult() with an RxHelper.MyObserver. The avatar change
 * goes through RxHelper.handleObservable with a callback instead. The text updates hand back the
 * values that were sent, not anything read from the response.
 */
package com.lorrovik.shopping.mvp.presenter.activity.my.open_shop;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.Constants;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.ShopSetting;
import com.lorrovik.shopping.mvp.view.activity.my.open_shop.ShopSettingView;

import okhttp3.RequestBody;

public class ShopSettingPresenter extends BasePresenter<ShopSettingView> {

    public ShopSettingPresenter(ShopSettingView mView) {
        super(mView);
    }

    /**
     * 获取店铺设置信息
     * @param token
     */
    public void shopSettingInfo(String token){
        e("--- "+"ShopSettingActivity"+" ---" + "开始获取店铺设置信息");
        // The settings reach the view from next, as soon as they are emitted, not on completion.
        mApi.shopSettingInfo(token,Constants.NUM_0)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<ShopSetting>(getStr(R.string.load_shop_setting_info)) {
                    @Override
                    public void next(ShopSetting shopSetting) {
                        e("--- "+"ShopSettingActivity"+" ---" + "开始获取店铺设置信息成功");
                        mView.success(shopSetting);
                    }
                });
    }

    /**
     * 修改店铺头像
     */
    public void modifyPhotoShopSetting(RequestBody requestBody){
        e("--- "+"ShopSettingActivity"+" ---" + "开始修改店铺头像");
        // handleObservable receives the request, a success callback and a loading-text string. The
        // callback below ignores the ShopSetting it is given.
        RxHelper.handleObservable(mApi.shopSettingModifyPhoto(requestBody),
                shopSetting -> handleModifyPhotoResult(shopSetting),getStr(R.string.load_shop_setting_modify_photo));
    }

    /**
     * Only signals success; the ShopSetting argument is unused.
     */
    private void handleModifyPhotoResult(ShopSetting shopSetting) {
        mView.modifyPhotoShopSettingSuccess();
    }

    /**
     * 修改其它信息
     * @param token token
     * @param storeName 店铺名
     * @param storePhone 店铺电话
     * @param storeNotice 店铺公告
     * @param storePrice 价格
     * @param storeUnit 单位
     */
    public void modifyOtherInfo(String token, final String storeName, final String storePhone,
                                final String storeNotice, final String storePrice, final String storeUnit) {
        e("--- "+"ShopSettingActivity"+" ---" + "开始修改店铺其它信息");
        // The five fields are final so the anonymous observer can hand them back in onComplete.
        // Because the response body is discarded, the view shows what the user submitted, not what
        // the server stored.
        mApi.shopSettingModifyOtherInfo(token, storeName, storePhone, storeNotice, storePrice, storeUnit,Constants.NUM_1)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<ShopSetting>(getStr(R.string.load_shop_setting_modify)) {

                    @Override
                    public void next(ShopSetting shopSetting) {

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        e("--- "+"ShopSettingActivity"+" ---" + "开始修改店铺其它成功");
                        mView.modifyShopSettingSuccess(storeName,storePhone,storeNotice,storePrice,storeUnit);
                    }
                });
    }

    /**
     * 修改店铺客服手机号
     * @param token token
     * @param serviceMobile 联系手机号
     */
    public void modifyServiceMobile(String token, final String serviceMobile) {
        e("--- "+"ShopSettingActivity"+" ---" + "开始修改店铺客服手机号");
        // The payload is ignored, and the view gets back the serviceMobile that was sent.
        mApi.shopSettingModifyServiceMobile(token,serviceMobile,Constants.NUM_1)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<ShopSetting>(getStr(R.string.load_shop_setting_modify)) {

                    @Override
                    public void next(ShopSetting shopSetting) {

                    }
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        e("--- "+"ShopSettingActivity"+" --- " + "修改店铺客服手机号成功");
                        mView.modifyServiceMobileSuccess(serviceMobile);
                    }
                });
    }
}
