/*
 * Connects AddNewAddressActivity's annotated fields to views in its layout and sends clicks on
 * five views to onViewClicked. The constructor finds each view by id, casts it to the field's
 * type, and wraps each click target in a DebouncingOnClickListener. The five clickable views are
 * kept so unbind can detach their listeners. unbind may run once: it clears the view fields and
 * listeners, and a second call throws.
 */
package com.lorrovik.shopping.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;
import com.suke.widget.SwitchButton;

public class AddNewAddressActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null target marks the binding as already released.
   */
  private AddNewAddressActivity target;

  private View viewRightText;

  private View viewSaveNewAddress;

  private View viewIsSetDefaultAddress;

  private View viewBack;

  private View viewProvince;

  @UiThread
  public AddNewAddressActivity_ViewBinding(AddNewAddressActivity target) {
    // Looks the views up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddNewAddressActivity_ViewBinding(final AddNewAddressActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // Views that are both a field and a click target are found once and then cast, so the field
    // and the listener share the same View.
    view = Utils.findRequiredView(source, R.id.tv_right_text, "field 'mTvRightText' and method 'onViewClicked'");
    target.mTvRightText = Utils.castView(view, R.id.tv_right_text, "field 'mTvRightText'", TextView.class);
    viewRightText = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first,
    // so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtAddNewAddressContact = Utils.findRequiredViewAsType(source, R.id.et_add_new_address_contact, "field 'mEtAddNewAddressContact'", EditText.class);
    target.mEtAddNewAddressPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_add_new_address_phone_number, "field 'mEtAddNewAddressPhoneNumber'", EditText.class);
    target.mEtAddNewAddressStreet = Utils.findRequiredViewAsType(source, R.id.et_add_new_address_street, "field 'mEtAddNewAddressStreet'", EditText.class);
    target.mScAddNewAddressIsSetDefaultAddress = Utils.findRequiredViewAsType(source, R.id.sc_add_new_address_is_set_default_address, "field 'mScAddNewAddressIsSetDefaultAddress'", SwitchButton.class);
    target.mTvAddNewAddressProvince = Utils.findRequiredViewAsType(source, R.id.tv_add_new_address_province, "field 'mTvAddNewAddressProvince'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_new_address_save_new_address, "field 'mTvAddNewAddressSaveNewAddress' and method 'onViewClicked'");
    target.mTvAddNewAddressSaveNewAddress = Utils.castView(view, R.id.tv_add_new_address_save_new_address, "field 'mTvAddNewAddressSaveNewAddress'", TextView.class);
    viewSaveNewAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_add_new_address_is_set_default_address, "field 'mRlAddNewAddressIsSetDefaultAddress' and method 'onViewClicked'");
    target.mRlAddNewAddressIsSetDefaultAddress = Utils.castView(view, R.id.rl_add_new_address_is_set_default_address, "field 'mRlAddNewAddressIsSetDefaultAddress'", RelativeLayout.class);
    viewIsSetDefaultAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back button and the region row are click targets only and have no field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_add_new_address_province, "method 'onViewClicked'");
    viewProvince = view;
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
    AddNewAddressActivity target = this.target;
    // A second call fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvRightText = null;
    target.mEtAddNewAddressContact = null;
    target.mEtAddNewAddressPhoneNumber = null;
    target.mEtAddNewAddressStreet = null;
    target.mScAddNewAddressIsSetDefaultAddress = null;
    target.mTvAddNewAddressProvince = null;
    target.mTvAddNewAddressSaveNewAddress = null;
    target.mRlAddNewAddressIsSetDefaultAddress = null;

    // Listeners are removed so the views stop holding the activity through the anonymous listener
    // classes.
    viewRightText.setOnClickListener(null);
    viewRightText = null;
    viewSaveNewAddress.setOnClickListener(null);
    viewSaveNewAddress = null;
    viewIsSetDefaultAddress.setOnClickListener(null);
    viewIsSetDefaultAddress = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewProvince.setOnClickListener(null);
    viewProvince = null;
  }
}
