package com.lorrovik.shopping.mvp.presenter.fragment;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.bean.ResponseBean;
import com.lorrovik.shopping.mvp.view.fragment.CampView;

import java.util.List;
import java.util.Map;

/**
 * <pre>
 *     desc   : 首页训练营业务逻辑
 * </pre>
 */
public class CampPresenter extends BasePresenter<CampView> {

    public CampPresenter(CampView view) {
        super(view);
    }

    /**
     * 获取轮播图
     * @param token              令牌
     */
    public void getBanner(String token) {
        mApi.getBanner(token)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<ResponseBean<List<Map<String, String>>>>(getStr(R.string.layout_dialog_loading)) {
                    @Override
                    public void next(ResponseBean<List<Map<String, String>>> responseBean) {
                        // Only list_data from the response reaches the view.
                        mView.callBannerSuccess(responseBean.getList_data());
                    }
                });
    }

    /**
     * @param token              分类 1培训平台 其他为在线直播
     * @param page               页数
     * @param page_size          每页显示数量
     * @param sort               排序
     */
    public void campList(final String token, String page, String page_size,String sort) {
        // Here token is the category, not a login token. It is final because the anonymous
        // observer reads it.
        mApi.campList(token,page,page_size,sort)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<ResponseBean<List<Map<String, String>>>>(getStr(R.string.layout_dialog_loading)) {
                    @Override
                    public void next(ResponseBean<List<Map<String, String>>> responseBean) {
                        // "1" routes to the training platform and any other value to live online.
                        // A null token would throw inside next.
                        if (token.equals("1")) { //如果点击的是培训平台
                            mView.callTrainingPlatformSuccess(responseBean);
                        } else {
                            mView.callLiveOnlineSuccess(responseBean);
                        }

                    }
                });
    }

    /**
     * 跳转VIP页面连接
     * @param pc_token              网站令牌
     */
    public void toVipUrl(String pc_token) {
        // The returned map is passed to the view as is.
        mApi.toVipUrl(pc_token)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Map<String,String>>(getStr(R.string.layout_dialog_loading)) {
                    @Override
                    public void next(Map<String,String> url) {
                        mView.calltoVipUrlSuccess(url);
                    }
                });

    }
}
