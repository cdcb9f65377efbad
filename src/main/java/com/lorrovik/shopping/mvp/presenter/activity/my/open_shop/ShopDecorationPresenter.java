/*
 * Presenter for the shop's slide (carousel image) screen: it fetches, deletes, adds and modifies
 * slides through mApi and reports each outcome to ShopDecorationView. Fetch, delete and modify all
 * follow one pattern: RxHelper.handleResult() plus an RxHelper.MyObserver given a loading-text
 * string, with the view called from onComplete. Add does not use RxHelper. It sets its own
 * schedulers, shows its own RxProgressDialog, checks the HttpResult itself and keeps its
 * subscription in mDisposableList. The fetched list is held in shopDecorations, which
 * setShopDecorationList can also replace.
 */
package com.lorrovik.shopping.mvp.presenter.activity.my.open_shop;

import android.app.Activity;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.HttpResult;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.ShopDecoration;
import com.lorrovik.shopping.mvp.view.activity.my.open_shop.ShopDecorationView;
import com.lorrovik.shopping.utils.AppUtils;
import com.lorrovik.shopping.utils.ResUtils;
import com.lorrovik.shopping.utils.ToastUtils;
import com.lorrovik.shopping.widget.RxProgressDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 *
 * @desc 店铺设置上传轮播图
 */
public class ShopDecorationPresenter extends BasePresenter<ShopDecorationView> {

    /**
     * Last slide list known to the presenter. It starts as null, is written by
     * setShopDecorationList and by each fetch's next, and is handed to the view when a fetch
     * completes.
     */
    private List<ShopDecoration> shopDecorations = null;

    /**
     * Used only by shopDecorationAdd. It is created lazily there and set back to null on error or
     * completion, so each new add cycle builds a fresh dialog.
     */
    RxProgressDialog progressDialog;

    public ShopDecorationPresenter(ShopDecorationView mView) {
        super(mView);
    }

    /**
     * Replaces the held list. If a later fetch completes without emitting, this is the list the
     * view receives.
     */
    public void setShopDecorationList(List<ShopDecoration> shopDecorations) {
        this.shopDecorations = shopDecorations;
    }

    /**
     * 获取幻灯片列表
     * @param token
     * @param slideType
     */
    public void shopDecoration(String token,Integer slideType){
        e("--- "+"ShopDecorateActivity"+" --- " + "开始获取幻灯片");
        // The view is notified from onComplete rather than next, so it gets the list only after
        // the stream finishes. If nothing was emitted, it gets whatever shopDecorations already
        // held, which may be null.
        mApi.shopDecoration(token,slideType)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<List<ShopDecoration>>(getStr(R.string.load_shop_decoration)) {
                    @Override
                    public void next(List<ShopDecoration> shopDecoration) {
                        shopDecorations = shopDecoration;
                    }
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        e("--- "+"ShopDecorateActivity"+" --- " + "获取幻灯片成功");
                        mView.success(shopDecorations);
                    }
                });
    }

    /**
     * 幻灯片删除
     * @param token
     * @param fileId
     * @param slideType
     */
    public void shopDecorationDelete(String token,Integer fileId,Integer slideType){
        e("--- "+"ShopDecorateActivity"+" --- " + "开始删除幻灯片,删除第"+fileId+"张幻灯片");
        mApi.shopDecorationDelete(token,fileId,slideType)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Object>(getStr(R.string.load_shop_decoration_delete)) {

                    // The payload is ignored; success is signalled only on completion.
                    @Override
                    public void next(Object shopDecoration) {

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        e("--- "+"ShopDecorateActivity"+" --- " + "删除幻灯片成功");
                        mView.shopDecorationDeleteSuccess();
                    }
                });
    }

    /**
     * 新增幻灯片
     */
    public void shopDecorationAdd(final Activity activity, RequestBody token, MultipartBody.Part file,
                                  RequestBody slideType) {
        e("--- "+"ShopDecorateActivity"+" --- " + "开始添加幻灯片");
        // The dialog is nulled whenever a request ends. An existing dialog is therefore reused
        // only while an earlier add is still in flight, and the loading text is set only when a
        // new one is built.
        if (progressDialog == null) {
            progressDialog = new RxProgressDialog(activity, R.style.DialogStyle);
            progressDialog.setLoadingText(getStr(R.string.load_shop_decoration_add));
        }
        // Showing is skipped when the Activity is finishing, so no dialog window is attached to an
        // Activity that is going away.
        if (progressDialog != null && !activity.isFinishing()) {
            progressDialog.show();
        }

        // This call subscribes directly. The request runs on the IO scheduler, the callbacks run
        // on the main thread, and the Disposable goes into mDisposableList.
        mDisposableList.add(mApi.shopDecorationAdd(token, file, slideType).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HttpResult>() {
                               @Override
                               public void accept(HttpResult result) throws Exception {
                                   // The HttpResult is checked by hand here. Success notifies the
                                   // view; ret_code 0 toasts the server message; ret_code -1
                                   // toasts the login-expired text and calls AppUtils.clear(); any
                                   // other code shows nothing.
                                   if (result.isSuccess()) {
                                       mView.shopDecorationAddSuccess();
                                   } else {//服务端返回错误结果 ret_code=0=>普通错误；ret_code=-1=>登录过期；
                                       if(result.getRet_code() == 0){
                                           ToastUtils.showShortToast(result.getMsg());
                                       }else if(result.getRet_code() == -1){
                                           ToastUtils.showShortToast(ResUtils.getStringRes(R.string.toast_login_out_of_date));
                                           AppUtils.clear();
                                       }
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // The error path closes the dialog and shows the error message.
                                   if (progressDialog != null) {
                                       // RxJava calls either the error consumer or the completion
                                       // action, never both. This is therefore the only place the
                                       // dialog closes when the request fails.
                                       progressDialog.dismiss();
                                       progressDialog = null;
                                   }
                                   e("--- "+"ShopDecorateActivity"+" --- " + "添加幻灯片失败 " + throwable);
                                   // getMessage() may return null, so toString() is the fallback
                                   // and the toast still has text.
                                   ToastUtils.showShortToast(throwable.getMessage() != null
                                           ? throwable.getMessage() : throwable.toString());
                               }
                           }, new Action() {
                               @Override
                               public void run() throws Exception {
                                   // This is the normal end of the stream. It closes the dialog
                                   // whatever the HttpResult said, because a server-side error
                                   // still arrives through the success consumer above.
                                   if (progressDialog != null) {
                                       progressDialog.dismiss();
                                       progressDialog = null;
                                   }
                               }
                           }
                )
        );
    }
    /**
     * 修改幻灯片
     */
    public void shopDecorationModify(RequestBody token, MultipartBody.Part file, RequestBody slideType,
                                     RequestBody fileId) {
        e("--- "+"ShopDecorateActivity"+" --- " + "开始修改幻灯片");
        // Same shape as delete: the payload is ignored, and the view is told only on completion.
        mApi.shopDecorationModify(token, file, slideType, fileId)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Object>(getStr(R.string.load_shop_decoration_modify)) {

                    @Override
                    public void next(Object shopDecoration) {

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        e("--- "+"ShopDecorateActivity"+" --- " + "修改幻灯片成功");
                        mView.shopDecorationModifySuccess();
                    }
                });
    }
}
