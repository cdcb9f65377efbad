package com.lorrovik.shopping.mvp.view.activity.my.open_shop;

import com.lorrovik.shopping.base.BaseView;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.ShopSetting;

/**
 * The photo, service mobile and general settings each report success through a separate callback.
 */
public interface ShopSettingView extends BaseView<ShopSetting> {

    void modifyPhotoShopSettingSuccess();

    void modifyServiceMobileSuccess(String data);

    /**
     * Receives five String fields in this order: name, phone, notice, price, unit.
     */
    void modifyShopSettingSuccess(String name, String phone, String notice, String price, String unit);

}
