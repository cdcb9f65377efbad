/*
 * Password recovery contract that joins a BaseView typed with Object to the VerityCodeView
 * callbacks.
 */
package com.lorrovik.shopping.mvp.view.activity.user;

import com.lorrovik.shopping.base.BaseView;
import com.lorrovik.shopping.inter.VerityCodeView;

public interface FindBackPasswordView extends BaseView<Object>,VerityCodeView{

}
