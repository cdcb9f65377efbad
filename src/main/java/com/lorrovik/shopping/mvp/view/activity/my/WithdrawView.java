/*
 * Withdraw screen callbacks over Withdraw data, with a String-carrying success and a no-argument
 * failure.
 */
package com.lorrovik.shopping.mvp.view.activity.my;

import com.lorrovik.shopping.base.BaseView;
import com.lorrovik.shopping.mvp.model.activity.my.Withdraw;

public interface WithdrawView extends BaseView<Withdraw> {

    void withDrawSuccess(String data);

    void withDrawFail();
}
