/*
 * View contract with MyTieZi as BaseView data and no further methods.
 */
package com.lorrovik.shopping.mvp.view.activity;

import com.lorrovik.shopping.base.BaseView;
import com.lorrovik.shopping.mvp.model.activity.MyTieZi;

public interface MyTieZiView extends BaseView<MyTieZi> {
}
