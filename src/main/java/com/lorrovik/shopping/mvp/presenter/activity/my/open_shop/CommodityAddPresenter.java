/*
 * Loads the category list, loads an existing commodity's details for editing, deletes one image,
 * and submits the full commodity form. The first three requests go through mApi. The submit
 * instead takes a caller-built RequestBody and sends it through the API instance from
 * APIRetrofit.getApiWithoutSign(). Each result goes to its own view callback.
 */
package com.lorrovik.shopping.mvp.presenter.activity.my.open_shop;

import com.lorrovik.shopping.api.APIRetrofit;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.CommodityClassify;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.CommodityEditDetail;
import com.lorrovik.shopping.mvp.view.activity.my.open_shop.CommodityAddView;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class CommodityAddPresenter extends BasePresenter<CommodityAddView> {

    public CommodityAddPresenter(CommodityAddView view) {
        super(view);
    }

    /**
     * Uses the same category endpoint as CommodityClassifyPresenter, but with no loading text, and
     * passes the list to commodityClassifySuccess.
     */
    public void commodityClassify(String token){
        e("--- CommodityAddActivity --- 开始获取课程所属分类列表 ");
        mApi.commodityClassifyList(token)
                .compose(RxHelper.<List<CommodityClassify>>handleResult())
                .subscribe(new RxHelper.MyObserver<List<CommodityClassify>>() {
                    @Override
                    public void next(List<CommodityClassify> list) {
                        CommodityAddPresenter.this.e("--- CommodityAddActivity --- 获取课程所属分类列表成功");
                        mView.commodityClassifySuccess(list);
                    }
                });
    }

    /**
     * commodityId is passed as a string, and the fetched detail is handed to the view's
     * commodityEditDetail.
     */
    public void commodityEditDetail(String token,String commodityId){
        e("--- CommodityAddActivity --- 课程编辑获取详情开始");
        mApi.commodityEditDetail(token,commodityId)
                .compose(RxHelper.<CommodityEditDetail>handleResult())
                .subscribe(new RxHelper.MyObserver<CommodityEditDetail>() {
                    @Override
                    public void next(CommodityEditDetail commodityEditDetail) {
                        CommodityAddPresenter.this.e("--- CommodityAddActivity --- 课程编辑获取详情成功");
                        mView.commodityEditDetail(commodityEditDetail);
                    }
                });
    }

    /**
     * position is never sent to the server. It and listType are handed back on completion so the
     * view can remove the matching image entry.
     */
    public void commodityImgDelete(String token,String goodsCommonId,int listType,String picture,int position){
        e("--- CommodityAddActivity --- 课程编辑删除图片开始");
        mApi.commodityImgDelete(token,goodsCommonId,listType,picture)
                .compose(RxHelper.<Object>handleResult())
                .subscribe(new RxHelper.MyObserver<Object>() {
                    @Override
                    public void next(Object o) {

                    }

                    @Override
                    public void onComplete() {
                        // Success is reported only on completion, since next receives an untyped
                        // body and ignores it.
                        super.onComplete();
                        CommodityAddPresenter.this.e("--- CommodityAddActivity --- 课程编辑删除图片成功");
                        mView.commodityDeleteSuccess(listType,position);
                    }
                });
    }

    /**
     * The caller builds the entire request body and chooses the loading text. This method only
     * adds the result handling.
     */
    public void commodityAddOrEdit(String loadingText, RequestBody body){
        // This request uses the instance from getApiWithoutSign rather than mApi.
        APIRetrofit.getApiWithoutSign().commodityAddOrEdit(body)
                .compose(RxHelper.<Map<String, String>>handleResult())
                .subscribe(new RxHelper.MyObserver<Map<String, String>>(loadingText) {
                    @Override
                    public void next(Map<String, String> stringStringMap) {
                        // Only the goods_commonid entry of the response map is passed on. If the
                        // map lacks that key, get returns null and the view receives null.
                        mView.commodityAddOrEditSuccess(stringStringMap.get("goods_commonid"));
                    }
                });
    }
}
