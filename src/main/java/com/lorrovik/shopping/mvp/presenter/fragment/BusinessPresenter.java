/*
 * Backs the home page. homePage loads the main home data, getArticleList a page of articles and
 * getGoodsList a page of goods. Each call goes through mApi and RxHelper.handleResult on its own
 * and reports to its own BusinessView callback. No state is kept between calls.
 */
package com.lorrovik.shopping.mvp.presenter.fragment;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.bean.ResponseBean;
import com.lorrovik.shopping.bean.inter.fragment.Business;
import com.lorrovik.shopping.mvp.model.Search;
import com.lorrovik.shopping.mvp.view.fragment.BusinessView;

import java.util.List;
import java.util.Map;

/**
 * <pre>
 *     desc   : 首页业务逻辑
 * </pre>
 */
public class BusinessPresenter extends BasePresenter<BusinessView> {

    public BusinessPresenter(BusinessView view) {
        super(view);
    }

    /**
     * 首页
     * @param token  令牌
     * @param longitud  经度
     * @param latitude  纬度
     * @param city  用户所在城市
     * @param hangye_id  选中的行业
     */
    public void homePage(String token,String longitud,String latitude,String city, String hangye_id) {
        // Only homePage turns RxHelper's static loading flag on here. The other two calls run with
        // its current value, which other presenters also set.
        RxHelper.setIsShowLoading(true);
        e("--- BusinessFragment --- 首页开始请求数据,经度是 ---> " + longitud + ",纬度是 ---> " + latitude);
        // token, city and hangye_id are sent as given. The log line above records only the
        // coordinates.
        mApi.homePage(token,longitud, latitude,city,hangye_id)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Business>(getStr(R.string.load_home_page)) {
                    @Override
                    public void next(Business home) {
                        e("--- BusinessFragment --- 首页请求数据成功");
                        mView.success(home);
                    }
                });
    }

    /**
     * 文章列表
     * @param category_id              分类ID
     * @param page                     页数
     * @param page_size                每页显示数量
     */
    public void getArticleList(String category_id,String page,String page_size) {
        mApi.articleList(category_id,page,page_size)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<ResponseBean<List<Map<String, String>>>>(getStr(R.string.layout_dialog_loading)) {
                    @Override
                    public void next(ResponseBean<List<Map<String, String>>> responseBean) {
                        // The whole ResponseBean is handed over, not only its getList_data list.
                        mView.callArticleListSuccess(responseBean);
                    }
                });

    }

    /**
     * 首页商品列表
     * @param hangyeid  行业ID
     * @param page  页数
     * @param pagesize  条数
     * @param storeid  店铺ID
     * @param brandid  品牌ID
     */
    public void getGoodsList(String hangyeid, Integer page, Integer pagesize, String storeid, String brandid) {
        // page and pagesize are Integer here, unlike the String paging of getArticleList. storeid
        // and brandid pass through unchanged, and the parsed Search goes to callGoodsListSuccess.
        mApi.homeGoodsList(hangyeid,page,pagesize, storeid, brandid)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Search>(getStr(R.string.layout_dialog_loading)) {
                    @Override
                    public void next(Search businessSearch) {
                        mView.callGoodsListSuccess(businessSearch);
                    }
                });

    }
}
