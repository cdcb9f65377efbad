/*
 * Loads the list of commodity categories, adds a category by name and deletes one by id, each with
 * its own loading text. Add and delete ignore the response body and report success from
 * onComplete. The view therefore hears of a change only after the request finishes without an
 * error.
 */
package com.lorrovik.shopping.mvp.presenter.activity.my.open_shop;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.CommodityClassify;
import com.lorrovik.shopping.mvp.view.activity.my.open_shop.CommodityClassifyView;

import java.util.List;

public class CommodityClassifyPresenter extends BasePresenter<CommodityClassifyView> {

    public CommodityClassifyPresenter(CommodityClassifyView view) {
        super(view);
    }

    /**
     * Same endpoint as CommodityAddPresenter.commodityClassify, but with a loading text and
     * reporting through success.
     */
    public void commodityClassify(String token){
        e("--- CommodityClassifyActivity --- 开始获取课程分类列表");
        mApi.commodityClassifyList(token)
                .compose(RxHelper.<List<CommodityClassify>>handleResult())
                .subscribe(new RxHelper.MyObserver<List<CommodityClassify>>(getStr(R.string.load_commodity_classify)) {
                    @Override
                    public void next(List<CommodityClassify> list) {
                        CommodityClassifyPresenter.this.e("--- CommodityClassifyActivity --- 获取课程分类列表成功");
                        mView.success(list);
                    }
                });
    }

    public void commodityClassifyAdd(String token,String title){
        e("--- CommodityClassifyActivity --- 开始添加课程分类,分类名称是"+" ---> "+title);
        // The third argument is null here, whereas
        // CommodityEditClassifyPresenter.classifyNameModify passes a class id in that slot to the
        // same endpoint.
        mApi.commodityClassifyAdd(token,title,null)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Object>(getStr(R.string.load_commodity_classify_add)) {
                    @Override
                    public void next(Object o) {

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        CommodityClassifyPresenter.this.e("--- CommodityClassifyActivity --- 添加课程分类成功");
                        // The view is called with no arguments, so the new category's id is not
                        // handed back.
                        mView.commodityClassifyAddSuccess();
                    }
                });
    }

    /**
     * class_id is final so the completion callback can hand it back to
     * commodityClassifyDeleteSuccess, identifying which category was removed.
     */
    public void commodityClassifyDelete(String token,final String class_id){
        e("--- CommodityClassifyActivity --- 开始删除课程分类");
        mApi.commodityClassifyDelete(token,class_id)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Object>(getStr(R.string.load_commodity_classify_delete)) {
                    @Override
                    public void next(Object o) {

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        CommodityClassifyPresenter.this.e("--- CommodityClassifyActivity --- 删除课程分类成功");
                        mView.commodityClassifyDeleteSuccess(class_id);
                    }
                });
    }
}
