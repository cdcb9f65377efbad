/*
 * Loads and adds commodity specifications. The list is read through the same commodityEditDetail
 * endpoint that editing uses, and only its spec part is kept. Adding goes through the unsigned API
 * instance from APIRetrofit, with a body the caller has already built.
 */
package com.lorrovik.shopping.mvp.presenter.activity.my.open_shop;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.APIRetrofit;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.CommodityEditDetail;
import com.lorrovik.shopping.mvp.view.activity.my.open_shop.CommoditySpecificationsAddView;

import okhttp3.RequestBody;

public class CommoditySpecificationsAddPresenter extends BasePresenter<CommoditySpecificationsAddView> {
    public CommoditySpecificationsAddPresenter(CommoditySpecificationsAddView view) {
        super(view);
    }


    public void commoditySpecList(String token, String goodsId) {
        e("--- CommoditySpecificationsAddActivity --- 开始获取课程规格列表");
        mApi.commodityEditDetail(token, goodsId)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<CommodityEditDetail>() {
                    @Override
                    public void next(CommodityEditDetail commodityEditDetail) {
                        e("--- CommoditySpecificationsAddActivity --- 获取课程规格列表成功");
                        // Only getGoods_spec() reaches the view; the rest of the edit detail is
                        // dropped.
                        mView.specListSuccess(commodityEditDetail.getGoods_spec());
                    }
                });
    }

    public void addCommoditySpecifications(RequestBody requestBody) {
        e("--- CommoditySpecificationsAddActivity --- 开始添加课程规格");
        // This call uses APIRetrofit.getApiWithoutSign() rather than mApi and sends requestBody as
        // given, so the caller owns its format.
        APIRetrofit.getApiWithoutSign().addCommoditySpecifications(requestBody)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Object>(getStr(R.string.load_commodity_add_specifications)) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // success(null) signals that the add finished; there is no payload to
                        // pass.
                        mView.success(null);
                        e("--- CommoditySpecificationsAddActivity --- 添加课程规格成功");
                    }

                    @Override
                    public void next(Object o) {

                    }
                });
    }
}
