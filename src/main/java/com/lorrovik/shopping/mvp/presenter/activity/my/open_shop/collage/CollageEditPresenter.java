package com.lorrovik.shopping.mvp.presenter.activity.my.open_shop.collage;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.CommodityEditDetail;
import com.lorrovik.shopping.mvp.view.activity.my.open_shop.collage.CollageEditView;

/**
 * 编辑拼团
 */

public class CollageEditPresenter extends BasePresenter<CollageEditView> {

    public CollageEditPresenter(CollageEditView mView) {
        super(mView);
    }

    /**
     * 获取课程拼团信息
     *
     * @param token
     * @param goodsCommonId
     * @param goodsId
     */
    public void commodityInfo(String token, String goodsCommonId, String goodsId) {
        e("--- CollageEditActivity --- 编辑拼团前开始获取课程拼团信息");
        // Both goodsCommonId and goodsId go to the server. The view hears only through success, and
        // it gets no call when the request yields no item.
        mApi.collageEditInfo(token, goodsCommonId, goodsId)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<CommodityEditDetail>(getStr(R.string.load_collage_edit_commodity_info)) {
                    @Override
                    public void next(CommodityEditDetail commodityEditDetail) {
                        e("--- CollageEditActivity --- 编辑拼团前获取课程拼团信息成功");
                        mView.success(commodityEditDetail);
                    }
                });
    }

    /**
     * 保存拼团编辑
     *
     * @param token
     * @param goodsId
     * @param jingle
     * @param groupNumber
     * @param startTime
     * @param endTime
     * @param groupPrice
     */
    public void collageEdit(String token, String goodsId, String jingle, String groupNumber, String startTime, String endTime, String groupPrice) {
        e("--- CollageEditActivity --- 编辑拼团开始保存");
        // Prices and counts travel as strings, passed on unchanged. This method does no parsing or
        // checking of them.
        mApi.collageEdit(token, goodsId, jingle, groupNumber, startTime, endTime, groupPrice)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Object>(getStr(R.string.load_collage_edit_save)) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        e("--- CollageEditActivity --- 编辑拼团保存成功");
                        mView.collageEditSaveSuccess();
                    }

                    @Override
                    public void next(Object o) {
                    }
                });
    }

}
