/*
 * Address screen callbacks over MyAddress data: addAddressSuccess receives a String, while the
 * delete, edit and order-address-modify successes take no arguments.
 */
package com.lorrovik.shopping.mvp.view.activity.my;

import com.lorrovik.shopping.base.BaseView;
import com.lorrovik.shopping.mvp.model.activity.my.MyAddress;

public interface MyAddressView extends BaseView<MyAddress> {

    void addAddressSuccess(String data);

    void deleteAddressSuccess();

    void editAddressSuccess();

    void orderAddressModifySuccess();
}
