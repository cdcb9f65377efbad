/*
 * Loads one page of the user's partner list for a given type. partner passes the token, type and
 * page through mApi, applies RxHelper.handleResult, and forwards the Partner result from next to
 * PartnerView.success. The type is logged and sent unchanged, and since no fields are kept, each
 * call stands alone.
 */
package com.lorrovik.shopping.mvp.presenter.activity.my;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.model.activity.my.Partner;
import com.lorrovik.shopping.mvp.view.activity.my.PartnerView;

/**
 * @ClassName PartnerPresenter
 * @Description 我的合伙人 - P层
 */

public class PartnerPresenter extends BasePresenter<PartnerView> {

    public PartnerPresenter(PartnerView view) {
        super(view);
    }

    public void partner(String token, Integer type, Integer page) {
        e("--- MyPartnerActivity --- 开始获取我的合伙人列表,获取类型是 ---> " + type);
        mApi.partner(token, type, page)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Partner>(getStr(R.string.load_partner)) {
                    @Override
                    public void next(Partner result) {
                        PartnerPresenter.this.e("--- MyPartnerActivity --- 我的合伙人列表获取成功");
                        mView.success(result);
                    }
                });
    }
}
