/*
 * View contract with MoreCollage as BaseView data, plus a callback taking goods and group
 * identifiers.
 */
package com.lorrovik.shopping.mvp.view.activity;

import com.lorrovik.shopping.base.BaseView;
import com.lorrovik.shopping.mvp.model.activity.MoreCollage;

public interface MoreCollageView extends BaseView<MoreCollage> {
    void collageLaunchSuccess(String goodsId,String groupId);
}
