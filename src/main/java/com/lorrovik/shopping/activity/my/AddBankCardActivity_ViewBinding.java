/*
 * Connects the add-bank-card layout to its activity: the title, four text inputs and the submit
 * button go into the activity's fields. The submit button and the back icon both forward clicks to
 * onViewClicked(View). unbind() reverses this once, first clearing the fields and then removing
 * both listeners.
 */
package com.lorrovik.shopping.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;

public class AddBankCardActivity_ViewBinding implements Unbinder {
  private AddBankCardActivity target;

  /**
   * The submit button is stored here as well as in mBtnAddBankCardAdd, because unbind() nulls the
   * activity field before it removes the listener.
   */
  private View viewAddButton;

  private View viewBack;

  @UiThread
  public AddBankCardActivity_ViewBinding(AddBankCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBankCardActivity_ViewBinding(final AddBankCardActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEtAddBankCardName = Utils.findRequiredViewAsType(source, R.id.et_add_bank_card_name, "field 'mEtAddBankCardName'", EditText.class);
    target.mEtAddBankCardMobile = Utils.findRequiredViewAsType(source, R.id.et_add_bank_card_mobile, "field 'mEtAddBankCardMobile'", EditText.class);
    target.mEtAddBankCardNo = Utils.findRequiredViewAsType(source, R.id.et_add_bank_card_no, "field 'mEtAddBankCardNo'", EditText.class);
    target.mEtAddBankCard = Utils.findRequiredViewAsType(source, R.id.et_add_bank_card, "field 'mEtAddBankCard'", EditText.class);
    // One lookup serves both the field and the click binding, and castView then checks that the
    // view is a Button.
    view = Utils.findRequiredView(source, R.id.btn_add_bank_card_add, "field 'mBtnAddBankCardAdd' and method 'onViewClicked'");
    target.mBtnAddBankCardAdd = Utils.castView(view, R.id.btn_add_bank_card_add, "field 'mBtnAddBankCardAdd'", Button.class);
    viewAddButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both listeners pass the clicked view, and onViewClicked switches on its id to tell
        // submit from back.
        target.onViewClicked(v);
      }
    });
    // The back icon is bound only for its click, so viewBack is its only stored reference.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBankCardActivity target = this.target;
    // Calling unbind() twice throws here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mEtAddBankCardName = null;
    target.mEtAddBankCardMobile = null;
    target.mEtAddBankCardNo = null;
    target.mEtAddBankCard = null;
    target.mBtnAddBankCardAdd = null;

    viewAddButton.setOnClickListener(null);
    viewAddButton = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
