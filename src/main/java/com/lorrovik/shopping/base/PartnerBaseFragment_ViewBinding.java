/*
 * Binds the four views PartnerBaseFragment uses, found by id under a root view: the list, the
 * total-money text, the refresh layout and the tab-name text. unbind clears them again. Each
 * lookup throws if its id is missing or the view has another type. unbind nulls the same fields
 * and throws if it is called twice.
 */
package com.lorrovik.shopping.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PartnerBaseFragment_ViewBinding implements Unbinder {
  private PartnerBaseFragment target;

  @UiThread
  public PartnerBaseFragment_ViewBinding(PartnerBaseFragment target, View source) {
    this.target = target;

    target.mRvPartner = Utils.findRequiredViewAsType(source, R.id.rv_partner, "field 'mRvPartner'", RecyclerView.class);
    target.mTvPartnerTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_partner_total_money, "field 'mTvPartnerTotalMoney'", TextView.class);
    target.mSrlPartner = Utils.findRequiredViewAsType(source, R.id.srl_partner, "field 'mSrlPartner'", SmartRefreshLayout.class);
    // setTabName writes to this field directly, so it works only after this binding has run and
    // before unbind.
    target.tvPartnerTabName = Utils.findRequiredViewAsType(source, R.id.tv_partner_tab_name_1, "field 'tvPartnerTabName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PartnerBaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvPartner = null;
    target.mTvPartnerTotalMoney = null;
    target.mSrlPartner = null;
    target.tvPartnerTabName = null;
  }
}
