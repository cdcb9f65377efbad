/*
 * Drives the address form's server calls: adding, deleting and editing a saved address, and
 * changing the address on an order. Each method sends its arguments through mApi, passes the
 * stream through RxHelper.handleResult, and subscribes a MyObserver that reports back to
 * MyAddressView. Only the add call reads the response body. The other three ignore it and signal
 * the view from onComplete. The class declares no fields of its own, so the methods can be called
 * in any order.
 */
package com.lorrovik.shopping.mvp.presenter.activity.my;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.view.activity.my.MyAddressView;

import java.util.List;
import java.util.Map;

/**
 * @ClassName AddNewAddressPresenter
 * @Description 添加新地址 - P层
 */

public class AddNewAddressPresenter extends BasePresenter<MyAddressView> {

    public AddNewAddressPresenter(MyAddressView view) {
        super(view);
    }

    public void addNewAddress(String token, String privinceCode, String cityCode, String areaCode, String addressName, String addressPhone, String addressStr, Integer is_default) {
        e("--- AddNewAddressActivity --- 新增收货地址开始,省份是 ---> " + privinceCode + ",城市是 ---> " + cityCode + ",区县是 ---> " + areaCode + ",联系人姓名是 ---> " + addressName + ",手机号是 ---> " + addressPhone + ",详情地址是 ---> " + addressStr + ",是否设置默认地址 ---> " + is_default);
        mApi.addNewAddress(token, privinceCode, cityCode, areaCode, addressName, addressPhone, addressStr, is_default)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Map<String, String>>(getStr(R.string.load_add_new_address)) {
                    @Override
                    public void next(Map<String, String> result) {
                        AddNewAddressPresenter.this.e("--- AddNewAddressActivity --- 新增收货地址成功");
                        // Only the "address_id" entry of the response map reaches the view; if the
                        // map lacks that key, Map.get returns null and the view receives null.
                        mView.addAddressSuccess(result.get("address_id"));
                    }
                });
    }

    /**
     * addressId is sent as the id of the address to delete.
     */
    public void deleteAddress(String token, String addressId) {
        e("--- AddNewAddressActivity --- 删除收货地址开始,地址的id是 ---> " + addressId);
        mApi.deleteAddress(token, addressId)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<List<Object>>(getStr(R.string.load_delete_address)) {
                    @Override
                    public void next(List<Object> result) {
                    }

                    // The list delivered to next is discarded, so success is signalled here on
                    // completion, after super.onComplete has run the base observer's completion
                    // step.
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        AddNewAddressPresenter.this.e("--- AddNewAddressActivity --- 删除收货地址成功");
                        mView.deleteAddressSuccess();
                    }
                });
    }

    /**
     * addressId identifies the address being edited. This observer is built without a loading text,
     * unlike the add and delete calls.
     */
    public void editAddress(String token, String privinceCode, String cityCode, String areaCode, String addressName, String addressPhone, String addressStr, Integer is_default, String addressId) {
        e("--- AddNewAddressActivity --- 编辑收货地址开始,省份是 ---> " + privinceCode + ",城市是 ---> " + cityCode + ",区县是 ---> " + areaCode + ",联系人姓名是 ---> " + addressName + ",手机号是 ---> " + addressPhone + ",详情地址是 ---> " + addressStr + ",是否设置默认地址 ---> " + is_default);
        // addressId goes in the last position, after is_default, and it does not appear in the log
        // line above.
        mApi.editAddress(token, privinceCode, cityCode, areaCode, addressName, addressPhone, addressStr, is_default, addressId)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Object>() {
                    @Override
                    public void next(Object o) {
                    }

                    // As with delete, the payload is ignored and editAddressSuccess fires only
                    // once the stream completes, after the base completion step.
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        AddNewAddressPresenter.this.e("--- AddNewAddressActivity --- 编辑收货地址成功");
                        mView.editAddressSuccess();
                    }
                });
    }

    /**
     * Takes the same fields as editAddress minus is_default, with order_id in place of an address
     * id. It writes no log lines and reports through orderAddressModifySuccess on completion.
     */
    public void modifyOrderAddress(String token, String privinceCode, String cityCode, String areaCode, String addressName, String addressPhone, String addressStr, String order_id) {
        mApi.modifyOrderAddress(token, privinceCode, cityCode, areaCode, addressName, addressPhone, addressStr, order_id)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Object>(getStr(R.string.load_order_manage_modify_address)) {
                    @Override
                    public void next(Object object) {

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.orderAddressModifySuccess();
                    }
                });
    }

}
