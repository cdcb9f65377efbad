/*
 * Loads a page of CommodityManage data filtered by category ids and status, changes the categories
 * of one commodity, and renames a category, reporting to a CommodityManageView. The two write
 * methods ignore the response body and report from onComplete.
 */
package com.lorrovik.shopping.mvp.presenter.activity.my.open_shop;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.CommodityManage;
import com.lorrovik.shopping.mvp.view.activity.my.open_shop.CommodityManageView;

public class CommodityEditClassifyPresenter extends BasePresenter<CommodityManageView> {

    public CommodityEditClassifyPresenter(CommodityManageView view) {
        super(view);
    }

    /**
     * classifyStatus and page are boxed, so null values reach the request unchanged.
     */
    public void editClassify(String token,String classifyIds,Integer classifyStatus,Integer page){
        e("--- CommodityEditClassifyActivity --- 课程分类列表获取开始");
        // The result goes to success, and the observer gets the same category loading text
        // resource that CommodityClassifyPresenter uses.
        mApi.commodityClassify(token,classifyIds,classifyStatus,page)
                .compose(RxHelper.<CommodityManage>handleResult())
                .subscribe(new RxHelper.MyObserver<CommodityManage>(getStr(R.string.load_commodity_classify)) {
                    @Override
                    public void next(CommodityManage commodityManage) {
                        CommodityEditClassifyPresenter.this.e("--- CommodityEditClassifyActivity --- 课程分类列表获取成功");
                        mView.success(commodityManage);
                    }
                });
    }

    /**
     * Passes null for the last two arguments of commodityManageDetailEdit. position is never sent
     * to the server; it is handed back to batchOperationSuccess together with a null second
     * argument.
     */
    public void classifyOperation(String token,String goodsCommonId,Integer type,String classifyIds,int position){
        e("--- CommodityEditClassifyActivity --- 课程分类编辑开始");
        mApi.commodityManageDetailEdit(token,goodsCommonId,type,classifyIds,null,null)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Object>() {
                    @Override
                    public void next(Object o) {

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        CommodityEditClassifyPresenter.this.e("--- CommodityEditClassifyActivity --- 课程分类编辑成功");
                        mView.batchOperationSuccess(position,null);
                    }
                });
    }

    public void classifyNameModify(String token,String title,String class_id){
        e("--- CommodityEditClassifyActivity --- 开始保存课程分类名称,分类名称是"+" ---> "+title);
        // Same endpoint used to add a category, but with class_id in the slot that the add call
        // leaves null.
        mApi.commodityClassifyAdd(token,title,class_id)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Object>(getStr(R.string.load_commodity_classify_modify)) {
                    @Override
                    public void next(Object o) {

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        CommodityEditClassifyPresenter.this.e("--- CommodityEditClassifyActivity --- 保存课程分类名称成功");
                        // Completion reports through commodityDetailOperationSuccess with no
                        // arguments, so neither the new title nor the id reaches the view here.
                        mView.commodityDetailOperationSuccess();
                    }
                });
    }
}
