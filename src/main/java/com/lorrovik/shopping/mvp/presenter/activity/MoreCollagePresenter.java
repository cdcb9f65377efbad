/*
 * Loads the list of further groups for one goods id and lets the user start or join a group from
 * it. moreCollageList passes the parsed MoreCollage to the view. launchCollage sends the same
 * launch request as the detail presenter but also returns the goods id. Both show loading texts
 * from resources and keep no state.
 */
package com.lorrovik.shopping.mvp.presenter.activity;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.model.activity.MoreCollage;
import com.lorrovik.shopping.mvp.view.activity.MoreCollageView;

import java.util.Map;

public class MoreCollagePresenter extends BasePresenter<MoreCollageView> {

    public MoreCollagePresenter(MoreCollageView moreCollageView) {
        super(moreCollageView);
    }

    public void moreCollageList(String token, String id, Integer page) {
        e("--- MoreCollageListActivity --- 开始获取更多拼团列表");
        // token, id and page go through unchanged, so paging is tracked by the caller.
        mApi.moreCollageList(token, id, page)
                .compose(RxHelper.<MoreCollage>handleResult())
                .subscribe(new RxHelper.MyObserver<MoreCollage>(getStr(R.string.load_commodity_detail_more_collage)) {
                    @Override
                    public void next(MoreCollage moreCollage) {
                        e("--- MoreCollageListActivity --- 获取更多拼团列表成功");
                        mView.success(moreCollage);
                    }
                });
    }

    public void launchCollage(String token, String goodsId, String groupId) {
        e("--- CommodityDetailActivity --- 开始发起拼团,拼团课程ID是 ---> " + goodsId + ",拼团ID是 ---> " + groupId);
        mApi.launchCollage(token, goodsId, groupId)
                .compose(RxHelper.<Map<String, String>>handleResult())
                .subscribe(new RxHelper.MyObserver<Map<String, String>>(getStr(R.string.load_commodity_collage_launch)) {
                    @Override
                    public void next(Map<String, String> map) {
                        e("--- CommodityDetailActivity --- 发起拼团成功");
                        // goodsId is captured from the method parameter, so the view gets the
                        // goods id it asked about together with the group_id from the response.
                        // That group_id is null if the map has no such key.
                        mView.collageLaunchSuccess(goodsId, map.get("group_id"));
                    }
                });
    }
}
