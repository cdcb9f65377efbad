/*
 * Binds fourteen view fields and seven click targets of CommodityAddActivity to views under a root
 * view. The one-argument constructor uses the activity window's decor view as that root. Every
 * click target passes the clicked View to the single onViewClicked(View), so the activity has to
 * tell the targets apart by the view it receives. Two views, the belong-classify EditText and the
 * add-specifications TextView, are both stored in a field and given a listener. unbind clears the
 * target, sets each field to null and removes all seven listeners, and it may run only once.
 */
package com.lorrovik.shopping.activity.my.open_shop.commodity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;
import com.suke.widget.SwitchButton;

public class CommodityAddActivity_ViewBinding implements Unbinder {
  private CommodityAddActivity target;

  /**
   * Each view* field keeps a click target only so that unbind can detach its listener later.
   */
  private View viewBelongClassify;

  private View viewGround;

  private View viewBack;

  private View viewSave;

  private View viewBelongClassifyRow;

  private View viewAddSpecifications;

  private View viewShopkeeperRecommend;

  @UiThread
  public CommodityAddActivity_ViewBinding(CommodityAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommodityAddActivity_ViewBinding(final CommodityAddActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or has another type, and the quoted text names the
    // field or method in that error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEtCommodityAddName = Utils.findRequiredViewAsType(source, R.id.et_commodity_add_name, "field 'mEtCommodityAddName'", EditText.class);
    target.mEtCommodityAddClassify = Utils.findRequiredViewAsType(source, R.id.et_commodity_add_classify, "field 'mEtCommodityAddClassify'", EditText.class);
    target.mRvCommodityAddPic = Utils.findRequiredViewAsType(source, R.id.rv_commodity_add_pic, "field 'mRvCommodityAddPic'", RecyclerView.class);
    target.mEtCommodityAddDetail = Utils.findRequiredViewAsType(source, R.id.et_commodity_add_detail, "field 'mEtCommodityAddDetail'", EditText.class);
    target.mRvCommodityAddDetail = Utils.findRequiredViewAsType(source, R.id.rv_commodity_add_detail, "field 'mRvCommodityAddDetail'", RecyclerView.class);
    target.mEtCommodityAddPrice = Utils.findRequiredViewAsType(source, R.id.et_commodity_add_price, "field 'mEtCommodityAddPrice'", EditText.class);
    target.mEtCommodityAddStock = Utils.findRequiredViewAsType(source, R.id.et_commodity_add_stock, "field 'mEtCommodityAddStock'", EditText.class);
    target.mEtCommodityAddCommission = Utils.findRequiredViewAsType(source, R.id.et_commodity_add_commission, "field 'mEtCommodityAddCommission'", EditText.class);
    target.mEtCommodityAddMaxCommission = Utils.findRequiredViewAsType(source, R.id.et_commodity_add_max_commission, "field 'mEtCommodityAddMaxCommission'", EditText.class);
    target.mEtCommodityAddFreight = Utils.findRequiredViewAsType(source, R.id.et_commodity_add_freight, "field 'mEtCommodityAddFreight'", EditText.class);
    // For a view that is both a field and a click target, it is looked up once, then cast for the
    // field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.et_commodity_add_belong_classify, "field 'mEtCommodityAddBelongClassify' and method 'onViewClicked'");
    target.mEtCommodityAddBelongClassify = Utils.castView(view, R.id.et_commodity_add_belong_classify, "field 'mEtCommodityAddBelongClassify'", EditText.class);
    viewBelongClassify = view;
    // The listener passes v, the clicked view, so one method can serve all seven targets.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The switch is bound only as a field. Clicks reach onViewClicked through the separate
    // rl_commodity_add_shopkeeper_recommend target further down.
    target.mSbCommodityAddShopkeeperRecommend = Utils.findRequiredViewAsType(source, R.id.sb_commodity_add_shopkeeper_recommend, "field 'mSbCommodityAddShopkeeperRecommend'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.tv_commodity_add_add_specifications, "field 'mTvCommodityAddAddSpecifications' and method 'onViewClicked'");
    target.mTvCommodityAddAddSpecifications = Utils.castView(view, R.id.tv_commodity_add_add_specifications, "field 'mTvCommodityAddAddSpecifications'", TextView.class);
    viewAddSpecifications = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The other five targets have no field: the back icon, save, the belong-classify row, the
    // shopkeeper-recommend row and tv_commodity_add_ground.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commodity_add_save, "method 'onViewClicked'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Both this row and the belong-classify EditText call onViewClicked, each with its own view,
    // so the handler gets a different id depending on which one was tapped.
    view = Utils.findRequiredView(source, R.id.rl_commodity_add_belong_classify, "method 'onViewClicked'");
    viewBelongClassifyRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_commodity_add_shopkeeper_recommend, "method 'onViewClicked'");
    viewShopkeeperRecommend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The view variable is reassigned for each target, so each listener must be attached before
    // the next lookup.
    view = Utils.findRequiredView(source, R.id.tv_commodity_add_ground, "method 'onViewClicked'");
    viewGround = view;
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
    CommodityAddActivity target = this.target;
    // The target is checked and cleared first, so a second call throws and this object can no
    // longer reach the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null lets the activity's views be released after unbinding.
    target.mTvTitle = null;
    target.mEtCommodityAddName = null;
    target.mEtCommodityAddClassify = null;
    target.mRvCommodityAddPic = null;
    target.mEtCommodityAddDetail = null;
    target.mRvCommodityAddDetail = null;
    target.mEtCommodityAddPrice = null;
    target.mEtCommodityAddStock = null;
    target.mEtCommodityAddCommission = null;
    target.mEtCommodityAddMaxCommission = null;
    target.mEtCommodityAddFreight = null;
    target.mEtCommodityAddBelongClassify = null;
    target.mSbCommodityAddShopkeeperRecommend = null;
    target.mTvCommodityAddAddSpecifications = null;

    // Each listener is removed before its reference is dropped, so the views stop calling back
    // into the activity.
    viewBelongClassify.setOnClickListener(null);
    viewBelongClassify = null;
    viewAddSpecifications.setOnClickListener(null);
    viewAddSpecifications = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewBelongClassifyRow.setOnClickListener(null);
    viewBelongClassifyRow = null;
    viewShopkeeperRecommend.setOnClickListener(null);
    viewShopkeeperRecommend = null;
    viewGround.setOnClickListener(null);
    viewGround = null;
  }
}
