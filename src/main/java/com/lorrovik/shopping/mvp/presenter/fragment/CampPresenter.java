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
     * @param classId            分类ID
     */
    public void getBanner(String classId) {
        mApi.getBanner(classId)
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
     * @param classId            分类 1培训平台 其他为在线直播
     * @param page               页数
     * @param page_size          每页显示数量
     * @param versionId          版本ID
     */
    public void campList(final String classId, String page, String page_size,String versionId) {
        // Here classId is the category, not a login token. It is final because the anonymous
        // observer reads it.
        mApi.campList(classId,page,page_size,versionId)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<ResponseBean<List<Map<String, String>>>>(getStr(R.string.layout_dialog_loading)) {
                    @Override
                    public void next(ResponseBean<List<Map<String, String>>> responseBean) {
                        // "1" routes to the training platform and any other value to live online.
                        // A null classId would throw inside next.
                        if (classId.equals("1")) { //如果点击的是培训平台
                            mView.callTrainingPlatformSuccess(responseBean);
                        } else {
                            mView.callLiveOnlineSuccess(responseBean);
                        }

                    }
                });
    }

    /**
     * 跳转VIP页面连接
     * @param cType                 类型
     */
    public void toVipUrl(String cType) {
        // The returned map is passed to the view as is.
        mApi.toVipUrl(cType)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Map<String,String>>(getStr(R.string.layout_dialog_loading)) {
                    @Override
                    public void next(Map<String,String> url) {
                        mView.calltoVipUrlSuccess(url);
                    }
                });

    }
}
