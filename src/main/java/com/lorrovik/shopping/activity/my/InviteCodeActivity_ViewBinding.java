/*
 * Connects InviteCodeActivity's annotated fields and click handler to its layout, and undoes that
 * on unbind. The constructor looks up each required view by id and stores it in the activity's
 * field. Clicks on the back button and on the three poster action rows are sent to
 * onViewClicked(View). unbind reverses both steps and may run only once.
 */
package com.lorrovik.shopping.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;

public class InviteCodeActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private InviteCodeActivity target;

  /**
   * Views with click listeners are also kept here, apart from the activity's fields, so unbind can
   * detach their listeners after clearing those fields.
   */
  private View viewIvBack;

  private View viewSaveToPhone;

  private View viewShareWeChatMoments;

  private View viewShareWeChat;

  @UiThread
  public InviteCodeActivity_ViewBinding(InviteCodeActivity target) {
    // With no explicit root, the window's decor view is searched, since it holds the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteCodeActivity_ViewBinding(final InviteCodeActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method that need this id. If the view is missing
    // from the layout, the lookup throws instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener suppresses rapid repeated taps, so a double tap does not start two
    // saves or shares.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click binding are only looked up, cast to the declared type and assigned.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvCodeInvite = Utils.findRequiredViewAsType(source, R.id.iv_code_invite, "field 'mIvCodeInvite'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_shop_binary_code_save_to_phone, "field 'mRlShopBinaryCodeSaveToPhone' and method 'onViewClicked'");
    target.mRlShopBinaryCodeSaveToPhone = Utils.castView(view, R.id.rl_shop_binary_code_save_to_phone, "field 'mRlShopBinaryCodeSaveToPhone'", RelativeLayout.class);
    viewSaveToPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shop_binary_code_share_we_chat_moments, "field 'mRlShopBinaryCodeShareWeChatMoments' and method 'onViewClicked'");
    target.mRlShopBinaryCodeShareWeChatMoments = Utils.castView(view, R.id.rl_shop_binary_code_share_we_chat_moments, "field 'mRlShopBinaryCodeShareWeChatMoments'", RelativeLayout.class);
    viewShareWeChatMoments = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shop_binary_code_share_we_chat, "field 'mRlShopBinaryCodeShareWeChat' and method 'onViewClicked'");
    target.mRlShopBinaryCodeShareWeChat = Utils.castView(view, R.id.rl_shop_binary_code_share_we_chat, "field 'mRlShopBinaryCodeShareWeChat'", RelativeLayout.class);
    viewShareWeChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlShopBinaryCodeBottom = Utils.findRequiredViewAsType(source, R.id.ll_shop_binary_code_bottom, "field 'mLlShopBinaryCodeBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteCodeActivity target = this.target;
    // Calling unbind a second time throws here rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mIvCodeInvite = null;
    target.mRlShopBinaryCodeSaveToPhone = null;
    target.mRlShopBinaryCodeShareWeChatMoments = null;
    target.mRlShopBinaryCodeShareWeChat = null;
    target.mLlShopBinaryCodeBottom = null;

    // Removing the listeners drops their references to the activity, so the views stop routing
    // clicks to it.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewSaveToPhone.setOnClickListener(null);
    viewSaveToPhone = null;
    viewShareWeChatMoments.setOnClickListener(null);
    viewShareWeChatMoments = null;
    viewShareWeChat.setOnClickListener(null);
    viewShareWeChat = null;
  }
}
