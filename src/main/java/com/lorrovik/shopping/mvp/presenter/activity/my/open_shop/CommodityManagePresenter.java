/*
 * Drives the commodity management screens. Each public method sends one request through mApi,
 * passes it through RxHelper.handleResult(), and reports the outcome to the CommodityManageView.
 * The list, classify and edit-detail calls hand their payload to the view from next. The
 * batch-operation and detail-edit calls ignore the payload and notify the view from onComplete.
 * commodityClassify alone keeps state: it sets RxHelper's loading flag and the classifyLoaded
 * field, so that even a completion with no result reaches the view.
 */
package com.lorrovik.shopping.mvp.presenter.activity.my.open_shop;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.CommodityClassify;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.CommodityEditDetail;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.CommodityManage;
import com.lorrovik.shopping.mvp.view.activity.my.open_shop.CommodityManageView;

import java.util.List;

public class CommodityManagePresenter extends BasePresenter<CommodityManageView> {

    /**
     * Set to false before each classify request and to true when next delivers a list; onComplete
     * reads it to tell whether the view already got a result.
     */
    private boolean classifyLoaded;

    public CommodityManagePresenter(CommodityManageView view) {
        super(view);
    }


    /**
     * Requests one page of the commodity list, filtered and ordered by the given values, and
     * passes the whole CommodityManage result to mView.success. Unlike the Integer filters,
     * commissions is a primitive int and cannot be null.
     */
    public void commodityManage(String token, Integer orderBy, Integer recommend, Integer isNew, Integer goodsState, String classifyIds, Integer page,int commissions) {
        e("--- CommodityManageActivity --- 开始获取课程列表");
        mApi.commodityManage(token, orderBy, recommend, isNew, goodsState, classifyIds, page,commissions)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<CommodityManage>(getStr(R.string.load_commodity_manage)) {
                    @Override
                    public void next(CommodityManage commodityManage) {
                        e("--- CommodityManageActivity --- 课程列表获取成功");
                        mView.success(commodityManage);
                    }
                });
    }

    /**
     * loadingTextRes is a string resource id with two jobs: it is the loading text through getStr, and it
     * picks the success toast. A loadingTextRes that matches none of the three ids below still runs the
     * request, but the view hears nothing on completion.
     */
    public void commodityOperation(String token, String goodId, Integer status, Integer loadingTextRes) {
        e("--- CommodityManageActivity --- 开始执行课程操作");
        mApi.batchOperation(token, goodId, status)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Object>(getStr(loadingTextRes)) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        e("--- CommodityManageActivity --- 执行课程操作成功");
                        // loadingTextRes is an Integer and the R.string ids are int, so each ==
                        // unboxes and compares values. For example, a caller that passed
                        // R.string.load_commodity_batch_manage_ground gets batchOperationSuccess
                        // with the ground-success toast and the same goodId it sent.
                        if (loadingTextRes==R.string.load_commodity_batch_manage_delete){
                            mView.batchOperationSuccess(R.string.toast_commodity_batch_manage_delete_success,goodId);
                        }else if (loadingTextRes==R.string.load_commodity_batch_manage_ground){
                            mView.batchOperationSuccess(R.string.toast_commodity_batch_manage_ground_success,goodId);
                        }else if (loadingTextRes==R.string.load_commodity_batch_manage_under){
                            mView.batchOperationSuccess(R.string.toast_commodity_batch_manage_undercarriage_success,goodId);
                        }
                    }

                    @Override
                    public void next(Object o) {

                    }
                });
    }

    /**
     * showLoading is written into RxHelper before the request is built and subscribed. It is set
     * back to true once next, or the no-result branch in onComplete, has told the view.
     */
    public void commodityClassify(String token, boolean showLoading) {
        e("--- CommodityAddActivity --- 开始获取课程所属分类列表 ");
        RxHelper.setIsShowLoading(showLoading);
        classifyLoaded = false;
        mApi.commodityClassifyList(token)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<List<CommodityClassify>>(getStr(R.string.load_commodity_manage_screen)) {
                    @Override
                    public void next(List<CommodityClassify> list) {
                        classifyLoaded = true;
                        e("--- CommodityAddActivity --- 获取课程所属分类列表成功");
                        mView.commodityClassifySuccess(list);
                        RxHelper.setIsShowLoading(true);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // If the stream completes without emitting, the view still gets one
                        // callback, with null in place of a list, so the view has to accept null.
                        // For example, no emission leaves classifyLoaded false, so this branch
                        // calls commodityClassifySuccess(null); after an emission the flag is true
                        // and this branch is skipped.
                        if (!classifyLoaded) {
                            mView.commodityClassifySuccess(null);
                            RxHelper.setIsShowLoading(true);
                        }
                    }
                });
    }


    /**
     * Loads the editable detail of one commodity and forwards it unchanged; this observer gets no
     * loading text.
     */
    public void commodityEditDetail(String token, String goodId) {
        e("--- CommodityAddActivity --- 课程编辑获取详情开始");
        mApi.commodityEditDetail(token, goodId)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<CommodityEditDetail>() {
                    @Override
                    public void next(CommodityEditDetail commodityEditDetail) {
                        e("--- CommodityAddActivity --- 课程编辑获取详情成功");
                        mView.commodityEditDetail(commodityEditDetail);
                    }
                });
    }

    /**
     * Sends the type, classify ids, new flag and recommend flag for goodsId. The view learns of
     * success only through commodityDetailOperationSuccess, which carries no data.
     */
    public void commodityDetailOperation(String token, String goodsId, Integer type, String classifyIds, Integer isNew, Integer recommend) {
        e("--- CommodityManageDetailActivity --- 课程管理详情修改开始");
        mApi.commodityManageDetailEdit(token, goodsId, type, classifyIds, isNew, recommend)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Object>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        e("--- CommodityManageDetailActivity --- 课程管理详情修改成功");
                        mView.commodityDetailOperationSuccess();
                    }

                    @Override
                    public void next(Object o) {

                    }
                });
    }


}
