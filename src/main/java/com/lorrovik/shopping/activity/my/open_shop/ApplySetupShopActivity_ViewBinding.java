/*
 * Binds the shop-application screen's views into fields of ApplySetupShopActivity and sends clicks
 * from fourteen of those views to its single onViewClicked method. The constructor looks up each
 * id in a source view and casts the result where the activity has a typed field. It also keeps a
 * private reference to every view that got a click listener. unbind reverses this: it nulls the 25
 * activity fields, then detaches each listener and drops the kept references. It works once per
 * instance; a second call throws.
 */
package com.lorrovik.shopping.activity.my.open_shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;

public class ApplySetupShopActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here as its marker that the bindings
   * are already cleared.
   */
  private ApplySetupShopActivity target;

  /**
   * This and the other private View fields below exist only so unbind can find each view and
   * remove its click listener.
   */
  private View btnApplySetupShopView;

  private View etApplySetupShopAddressView;

  private View ivApplySetupShopLicenceView;

  private View etApplySetupShopAccountTypeView;

  private View etApplySetupShopClassify1View;

  private View etApplySetupShopClassify2View;

  private View etApplySetupShopWithdrawView;

  private View llApplySetupShopAccountView;

  private View llApplySetupShopWithdrawView;

  /**
   * The back button and the address, bank, Ali and WeChat rows have no activity field, so these
   * private references are the only ones this class holds to them.
   */
  private View ivBackView;

  private View llApplySetupShopAddressView;

  private View llApplySetupBankView;

  private View llApplySetupAliView;

  private View llApplySetupWeChatView;

  @UiThread
  public ApplySetupShopActivity_ViewBinding(ApplySetupShopActivity target) {
    // Searches the whole window's decor view, so every id bound below must exist in the activity's
    // content by the time this runs, or the first missing required view throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplySetupShopActivity_ViewBinding(final ApplySetupShopActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each view that needs both a field and a listener, or a listener
    // alone.
    View view;
    // findRequiredViewAsType finds and casts in one step; the quoted description is used in the
    // exception message if the id is absent or the type does not match.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The description names both the field and the method, so a failure message points at both
    // bindings that depend on this id.
    view = Utils.findRequiredView(source, R.id.btn_apply_setup_shop, "field 'mBtnApplySetupShop' and method 'onViewClicked'");
    target.mBtnApplySetupShop = Utils.castView(view, R.id.btn_apply_setup_shop, "field 'mBtnApplySetupShop'", Button.class);
    // Keeps the same view untyped for listener removal, separate from the activity's typed field
    // that unbind also clears.
    btnApplySetupShopView = view;
    // ButterKnife's debouncing listener shares one enabled flag across all instances, so a second
    // click on any debounced view is ignored until the main thread re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every listener calls the same method with the clicked view, so the activity must tell
        // the sources apart by view id.
        target.onViewClicked(clickedView);
      }
    });
    target.mEtApplySetupShopName = Utils.findRequiredViewAsType(source, R.id.et_apply_setup_shop_name, "field 'mEtApplySetupShopName'", EditText.class);
    // The address field is an EditText that also forwards clicks. Account type, both classify
    // fields and withdraw do the same, so onViewClicked must handle those ids too.
    view = Utils.findRequiredView(source, R.id.et_apply_setup_shop_address, "field 'mEtApplySetupShopAddress' and method 'onViewClicked'");
    target.mEtApplySetupShopAddress = Utils.castView(view, R.id.et_apply_setup_shop_address, "field 'mEtApplySetupShopAddress'", EditText.class);
    etApplySetupShopAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mEtApplySetupShopDetailAddress = Utils.findRequiredViewAsType(source, R.id.et_apply_setup_shop_detail_address, "field 'mEtApplySetupShopDetailAddress'", EditText.class);
    target.mEtApplySetupShopPhone = Utils.findRequiredViewAsType(source, R.id.et_apply_setup_shop_phone, "field 'mEtApplySetupShopPhone'", EditText.class);
    target.mEtApplySetupShopContactName = Utils.findRequiredViewAsType(source, R.id.et_apply_setup_shop_contact_name, "field 'mEtApplySetupShopContactName'", EditText.class);
    target.mEtApplySetupShopEmail = Utils.findRequiredViewAsType(source, R.id.et_apply_setup_shop_email, "field 'mEtApplySetupShopEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_apply_setup_shop_licence, "field 'mIvApplySetupShopLicence' and method 'onViewClicked'");
    target.mIvApplySetupShopLicence = Utils.castView(view, R.id.iv_apply_setup_shop_licence, "field 'mIvApplySetupShopLicence'", ImageView.class);
    ivApplySetupShopLicenceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mRvApplySetupShopOtherPic = Utils.findRequiredViewAsType(source, R.id.rv_apply_setup_shop_other_pic, "field 'mRvApplySetupShopOtherPic'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.et_apply_setup_shop_account_type, "field 'mEtApplySetupShopAccountType' and method 'onViewClicked'");
    target.mEtApplySetupShopAccountType = Utils.castView(view, R.id.et_apply_setup_shop_account_type, "field 'mEtApplySetupShopAccountType'", EditText.class);
    etApplySetupShopAccountTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mEtApplySetupShopAccountName = Utils.findRequiredViewAsType(source, R.id.et_apply_setup_shop_account_name, "field 'mEtApplySetupShopAccountName'", EditText.class);
    // Only the R.id name has to match the layout exactly; the field name on the activity side is
    // independent of the id's spelling.
    view = Utils.findRequiredView(source, R.id.et_apply_setup_shop_clssify_1, "field 'mEtApplySetupShopClassify1' and method 'onViewClicked'");
    target.mEtApplySetupShopClassify1 = Utils.castView(view, R.id.et_apply_setup_shop_clssify_1, "field 'mEtApplySetupShopClassify1'", EditText.class);
    etApplySetupShopClassify1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_apply_setup_shop_clssify_2, "field 'mEtApplySetupShopClassify2' and method 'onViewClicked'");
    target.mEtApplySetupShopClassify2 = Utils.castView(view, R.id.et_apply_setup_shop_clssify_2, "field 'mEtApplySetupShopClassify2'", EditText.class);
    etApplySetupShopClassify2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mEtApplySetupShopAccount = Utils.findRequiredViewAsType(source, R.id.et_apply_setup_shop_account, "field 'mEtApplySetupShopAccount'", EditText.class);
    target.mEtApplySetupShopBank = Utils.findRequiredViewAsType(source, R.id.et_apply_setup_shop_bank, "field 'mEtApplySetupShopBank'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_apply_setup_shop_withdraw, "field 'mEtApplySetupShopWithdraw' and method 'onViewClicked'");
    target.mEtApplySetupShopWithdraw = Utils.castView(view, R.id.et_apply_setup_shop_withdraw, "field 'mEtApplySetupShopWithdraw'", EditText.class);
    etApplySetupShopWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mEtApplySetupShopTech = Utils.findRequiredViewAsType(source, R.id.et_apply_setup_shop_tech, "field 'mEtApplySetupShopTech'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_apply_setup_shop_account, "field 'mLlApplySetupShopAccount' and method 'onViewClicked'");
    target.mLlApplySetupShopAccount = Utils.castView(view, R.id.ll_apply_setup_shop_account, "field 'mLlApplySetupShopAccount'", LinearLayout.class);
    llApplySetupShopAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_apply_setup_shop_withdraw, "field 'mLlApplySetupShopWithdraw' and method 'onViewClicked'");
    target.mLlApplySetupShopWithdraw = Utils.castView(view, R.id.ll_apply_setup_shop_withdraw, "field 'mLlApplySetupShopWithdraw'", LinearLayout.class);
    llApplySetupShopWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Bound as a plain View with no cast, so the layout can use any view type for this line
    // element.
    target.mViewApplySetupShopAccountTypeLine = Utils.findRequiredView(source, R.id.view_apply_setup_shop_account_type_line, "field 'mViewApplySetupShopAccountTypeLine'");
    target.mViewApplySetupShopWithdrawLine = Utils.findRequiredView(source, R.id.view_apply_setup_shop_withdraw_line, "field 'mViewApplySetupShopWithdrawLine'");
    target.mIvApplySetupBank = Utils.findRequiredViewAsType(source, R.id.iv_apply_setup_bank, "field 'mIvApplySetupBank'", ImageView.class);
    target.mIvApplySetupAli = Utils.findRequiredViewAsType(source, R.id.iv_apply_setup_ali, "field 'mIvApplySetupAli'", ImageView.class);
    target.mIvApplySetupWeChat = Utils.findRequiredViewAsType(source, R.id.iv_apply_setup_we_chat, "field 'mIvApplySetupWeChat'", ImageView.class);
    // Only the click is bound here; the description omits a field because the activity declares
    // none for this id.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_apply_setup_shop_address, "method 'onViewClicked'");
    llApplySetupShopAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_apply_setup_bank, "method 'onViewClicked'");
    llApplySetupBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_apply_setup_ali, "method 'onViewClicked'");
    llApplySetupAliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_apply_setup_we_chat, "method 'onViewClicked'");
    llApplySetupWeChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplySetupShopActivity target = this.target;
    // Guards against a second unbind, which would otherwise null the kept references and then fail
    // on the first setOnClickListener call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so a repeated call is detected by the check above even if
    // clearing below is interrupted.
    this.target = null;

    // Nulling the activity's fields leaves it with no view references after unbinding.
    target.mTvTitle = null;
    target.mBtnApplySetupShop = null;
    target.mEtApplySetupShopName = null;
    target.mEtApplySetupShopAddress = null;
    target.mEtApplySetupShopDetailAddress = null;
    target.mEtApplySetupShopPhone = null;
    target.mEtApplySetupShopContactName = null;
    target.mEtApplySetupShopEmail = null;
    target.mIvApplySetupShopLicence = null;
    target.mRvApplySetupShopOtherPic = null;
    target.mEtApplySetupShopAccountType = null;
    target.mEtApplySetupShopAccountName = null;
    target.mEtApplySetupShopClassify1 = null;
    target.mEtApplySetupShopClassify2 = null;
    target.mEtApplySetupShopAccount = null;
    target.mEtApplySetupShopBank = null;
    target.mEtApplySetupShopWithdraw = null;
    target.mEtApplySetupShopTech = null;
    target.mLlApplySetupShopAccount = null;
    target.mLlApplySetupShopWithdraw = null;
    target.mViewApplySetupShopAccountTypeLine = null;
    target.mViewApplySetupShopWithdrawLine = null;
    target.mIvApplySetupBank = null;
    target.mIvApplySetupAli = null;
    target.mIvApplySetupWeChat = null;

    // Each anonymous listener captures target, so detaching it ends that reference and stops later
    // clicks from reaching the activity. All fourteen kept references are non-null here because
    // the constructor assigns each of them before it returns.
    btnApplySetupShopView.setOnClickListener(null);
    btnApplySetupShopView = null;
    etApplySetupShopAddressView.setOnClickListener(null);
    etApplySetupShopAddressView = null;
    ivApplySetupShopLicenceView.setOnClickListener(null);
    ivApplySetupShopLicenceView = null;
    etApplySetupShopAccountTypeView.setOnClickListener(null);
    etApplySetupShopAccountTypeView = null;
    etApplySetupShopClassify1View.setOnClickListener(null);
    etApplySetupShopClassify1View = null;
    etApplySetupShopClassify2View.setOnClickListener(null);
    etApplySetupShopClassify2View = null;
    etApplySetupShopWithdrawView.setOnClickListener(null);
    etApplySetupShopWithdrawView = null;
    llApplySetupShopAccountView.setOnClickListener(null);
    llApplySetupShopAccountView = null;
    llApplySetupShopWithdrawView.setOnClickListener(null);
    llApplySetupShopWithdrawView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llApplySetupShopAddressView.setOnClickListener(null);
    llApplySetupShopAddressView = null;
    llApplySetupBankView.setOnClickListener(null);
    llApplySetupBankView = null;
    llApplySetupAliView.setOnClickListener(null);
    llApplySetupAliView = null;
    llApplySetupWeChatView.setOnClickListener(null);
    llApplySetupWeChatView = null;
  }
}
