/*
 * Loads one page of shops for a second-level category, using the given coordinates, field and
 * order. The reply is unwrapped by RxHelper.handleResult and the parsed SecondShopList goes to the
 * view's success callback.
 */
package com.lorrovik.shopping.mvp.presenter.fragment;

import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.bean.inter.fragment.SecondShopList;
import com.lorrovik.shopping.mvp.view.fragment.ShopListView;

/**
 * <pre>
 *     desc   : 店铺列表业务逻辑
 * </pre>
 */
public class ShopListPresenter extends BasePresenter<ShopListView> {

    public ShopListPresenter(ShopListView view) {
        super(view);
    }

    /**
     * 获取店铺列表
     *
     * @param longitud          经度
     * @param latitude          纬度
     * @param goodsID           二级分类id
     * @param field             字段
     * @param order             升序还是降序
     * @param page              页数
     */
    public void getShopList(String longitud,String latitude,String goodsID, String field, String order,Integer page) {
        e("开始获取店铺列表,二级分类ID是 ---> " + goodsID + ",经度是 --> " + longitud + ",纬度是 --- > " + latitude
                + ",字段是 ---> " + field + ",升序或者降序类型是 ---> " + order);
        mApi.shopList(longitud,latitude,goodsID,field, order,page)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<SecondShopList>() {
                    @Override
                    public void next(SecondShopList secondShopList) {
                        e("获取店铺列表成功");
                        mView.success(secondShopList);
                    }
                });
    }
}
