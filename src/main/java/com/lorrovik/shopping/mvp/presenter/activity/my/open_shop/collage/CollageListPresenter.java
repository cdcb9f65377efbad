/*
 * Loads the shop's group-buy list and deletes single entries for a list screen. Both calls go to
 * the API, pass through RxHelper.handleResult, and report back through the view. collageList hands
 * over the parsed CollageList from next, while collageDelete ignores the payload and signals only
 * once the stream completes.
 */
package com.lorrovik.shopping.mvp.presenter.activity.my.open_shop.collage;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.collage.CollageList;
import com.lorrovik.shopping.mvp.view.activity.my.open_shop.collage.CollageListView;

/**
 * 拼团列表
 */

public class CollageListPresenter extends BasePresenter<CollageListView> {

    public CollageListPresenter(CollageListView mView) {
        super(mView);
    }

    /**
     * 获取拼团列表
     *
     * @param token
     */
    public void collageList(String token, int groupType, Integer page) {
        e("--- CollageActivity --- 开始获取团购活动列表");
        // groupType and page are forwarded as given. page is an Integer, so a null value is sent on
        // unchanged.
        mApi.collageList(token, groupType, page)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<CollageList>(getStr(R.string.load_collage_list)) {
                    @Override
                    public void next(CollageList collageList) {
                        e("--- CollageActivity --- 获取团购活动列表成功");
                        mView.success(collageList);
                    }
                });
    }

    /**
     * 拼团活动删除
     *
     * @param token
     * @param collage_id
     */
    public void collageDelete(Integer pos, String token, String collage_id) {
        e("--- CollageActivity --- 团购活动删除,团购ID是 ---> " + collage_id);
        // A delete reply carries nothing that is read, so next is empty and success is signalled
        // from onComplete, after super.onComplete has run.
        mApi.collageDelete(token, collage_id)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Object>(getStr(R.string.load_collage_list_delete)) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        e("--- CollageActivity --- 团购活动删除,团购ID是 ---> " + collage_id);
                        // pos is never sent to the server; it is only echoed back to the view, so
                        // a call with pos 3 reports collageDeleteSuccess(3).
                        mView.collageDeleteSuccess(pos);
                    }

                    @Override
                    public void next(Object o) {

                    }
                });
    }

}
