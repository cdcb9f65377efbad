/*
 * Manages the shopping cart screen. shopCard loads the cart with its own progress dialog and
 * result check, while modifyShopCardCount and deleteShopCart go through RxHelper and report back
 * only after the request completes. The load subscription is stored in mDisposableList from
 * BasePresenter, and the dialog it creates is closed on error or completion. The edit callbacks
 * echo the caller's positions and ids so the view can update the matching row without reloading.
 */
package com.lorrovik.shopping.mvp.presenter.activity;

import android.app.Activity;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.HttpResult;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.model.activity.ShopCart;
import com.lorrovik.shopping.mvp.view.activity.ShopCartView;
import com.lorrovik.shopping.utils.AppUtils;
import com.lorrovik.shopping.utils.ResUtils;
import com.lorrovik.shopping.utils.ToastUtils;
import com.lorrovik.shopping.widget.RxProgressDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ShopCartPresenter extends BasePresenter<ShopCartView> {

    public ShopCartPresenter(ShopCartView view) {
        super(view);
    }

    /**
     * ShopCartActivity中获取购物车列表
     */
    public void shopCard(Activity activity, String token){
        e("--- ShoppingCartActivity --- 开始获取购物车列表");
        // The dialog needs the Activity as context and is shown only if the activity is not
        // finishing.
        RxProgressDialog dialog = new RxProgressDialog(activity, R.style.DialogStyle);
        dialog.setLoadingText(getStr(R.string.load_shop_card));
        if (!activity.isFinishing()){
            dialog.show();
        }

        // This request is not composed with handleResult: the raw HttpResult reaches
        // handleShopCartResult. The error path closes the dialog and shows a toast, and completion
        // closes it otherwise; next never closes it.
        mDisposableList.add(mApi.shopCart(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleShopCartResult,
                        e -> dismissDialogOnError(dialog, e),
                        dialog::dismiss));
    }

    /**
     * 处理购物车获取RxProgressDialog关闭
     */
    private static void dismissDialogOnError(RxProgressDialog dialog, Throwable e) throws Exception {
        // Closes the dialog and shows the error to the user.
        dialog.dismiss();
        // Uses the message when there is one and falls back to toString, so a null message still
        // gives readable text.
        ToastUtils.showShortToast(e.getMessage() != null ? e.getMessage() : e.toString());
    }

    /**
     * 处理验证购物车中数据
     */
    private void handleShopCartResult(HttpResult result) throws Exception {
        // Only three outcomes act: success passes the data, cast to ShopCart, to the view;
        // ret_code 0 shows the server message; and ret_code -1 shows the expired-login text and
        // calls AppUtils.clear. Any other failed code does nothing.
        if (result.isSuccess()) {
            e("--- ShoppingCartActivity --- 购物车列表获取成功");
            mView.success((ShopCart) result.getData());
        } else if (result.getRet_code() == 0) {
            ToastUtils.showShortToast(result.getMsg());
        } else if (result.getRet_code() == -1) {
            ToastUtils.showShortToast(ResUtils.getStringRes(R.string.toast_login_out_of_date));
            AppUtils.clear();
        }
    }

    /**
     * ShopCartActivity中修改购物车中课程数量
     */
    public void modifyShopCardCount(String token, String shopCartId, String commodityCount, int commodityPosition, int shopPosition){
        e("--- ShoppingCartActivity --- 开始修改课程数量,课程id是 ---> " + shopCartId + ",修改的数量是 ---> " + commodityCount);
        mApi.modifyShopCartCount(token, shopCartId, commodityCount)
                .compose(RxHelper.<Object>handleResult())
                .subscribe(new RxHelper.MyObserver<Object>(getStr(R.string.load_shop_card_modify_count)) {
                    @Override
                    public void next(Object o) {

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        e("--- ShoppingCartActivity --- 修改课程数量成功");
                        // The new count and both positions are the caller's own values, sent back
                        // only from onComplete, so the row is not changed when the request fails.
                        mView.modifyShopCartCountSuccess(commodityCount, commodityPosition, shopPosition);
                    }
                });
    }

    /**
     * ShopCartActivity中删除购物车中数据
     */
    public void deleteShopCart(String token, String shopCartId, int position){
        e("--- ShoppingCartActivity --- 开始删除课程,课程id是 ---> " + shopCartId);
        mApi.deleteShopCart(token, shopCartId)
                .compose(RxHelper.<Object>handleResult())
                .subscribe(new RxHelper.MyObserver<Object>(getStr(R.string.load_shop_card_delete)) {
                    @Override
                    public void next(Object o) {

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        e("--- ShoppingCartActivity --- 删除课程成功");
                        mView.deleteShopCartSuccess(position, shopCartId);
                    }
                });
    }

}
