/*
 * Connects the commodity detail screen's three widget fields and its twelve click handlers to the
 * views of its layout, and releases them again. The constructor first finds the title, the
 * recommend switch and the category text field and assigns them to the activity. It then finds
 * twelve clickable views, each matching an id in the activity's @OnClick list, and gives each one
 * a debouncing listener that calls onViewClicked. unbind clears the fields and detaches every
 * listener, and may run only once.
 */
package com.lorrovik.shopping.activity.my.open_shop.commodity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;
import com.suke.widget.SwitchButton;

public class CommodityManageDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; nulled by unbind, and a null value here makes a later unbind throw.
   */
  private CommodityManageDetailActivity target;

  /**
   * The twelve view fields from here to viewShopkeeperRecommend exist only so unbind can detach
   * their listeners; the activity holds none of these views.
   */
  private View viewBack;

  private View viewFriend;

  private View viewWeChatMoments;

  private View viewWeChat;

  private View viewQqZone;

  private View viewQq;

  private View viewEdit;

  private View viewDown;

  private View viewPreview;

  private View viewDelete;

  private View viewBelongType;

  private View viewShopkeeperRecommend;

  @UiThread
  public CommodityManageDetailActivity_ViewBinding(CommodityManageDetailActivity target) {
    // Searches the whole window from its decor view, so the activity's layout must be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommodityManageDetailActivity_ViewBinding(final CommodityManageDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the id is absent or the view is not of the stated class, naming
    // the field in the message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mSbCommodityManageDetailShopkeeperRecommend = Utils.findRequiredViewAsType(source, R.id.sb_commodity_manage_detail_shopkeeper_recommend, "field 'mSbCommodityManageDetailShopkeeperRecommend'", SwitchButton.class);
    target.mEtCommodityAddBelongType = Utils.findRequiredViewAsType(source, R.id.et_commodity_add_belong_type, "field 'mEtCommodityAddBelongType'", EditText.class);
    // Unlike on the list screen, iv_back here only takes clicks and is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    // Every listener calls the same onViewClicked, which branches on the clicked view's id; the
    // debouncing base class filters rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_commodity_manage_detail_friend, "method 'onViewClicked'");
    viewFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_commodity_manage_detail_we_chat_moments, "method 'onViewClicked'");
    viewWeChatMoments = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_commodity_manage_detail_we_chat, "method 'onViewClicked'");
    viewWeChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_commodity_manage_detail_qq_zone, "method 'onViewClicked'");
    viewQqZone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_commodity_manage_detail_qq, "method 'onViewClicked'");
    viewQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_commodity_manage_detail_edit, "method 'onViewClicked'");
    viewEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_commodity_manage_detail_down, "method 'onViewClicked'");
    viewDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_commodity_manage_detail_preview, "method 'onViewClicked'");
    viewPreview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_commodity_manage_detail_delete, "method 'onViewClicked'");
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_commodity_manage_detail_belong_type, "method 'onViewClicked'");
    viewBelongType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The click goes to the row that holds the switch; the switch's own change listener is set
    // separately by the activity in initData.
    view = Utils.findRequiredView(source, R.id.rl_commodity_manage_detail_shopkeeper_recommend, "method 'onViewClicked'");
    viewShopkeeperRecommend = view;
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
    CommodityManageDetailActivity target = this.target;
    // Guard against a second unbind, which would otherwise call into views that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the activity with no view references once bindings are gone.
    target.mTvTitle = null;
    target.mSbCommodityManageDetailShopkeeperRecommend = null;
    target.mEtCommodityAddBelongType = null;

    // Listeners capture the activity, so removing them stops the views from keeping it reachable
    // after unbind.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewFriend.setOnClickListener(null);
    viewFriend = null;
    viewWeChatMoments.setOnClickListener(null);
    viewWeChatMoments = null;
    viewWeChat.setOnClickListener(null);
    viewWeChat = null;
    viewQqZone.setOnClickListener(null);
    viewQqZone = null;
    viewQq.setOnClickListener(null);
    viewQq = null;
    viewEdit.setOnClickListener(null);
    viewEdit = null;
    viewDown.setOnClickListener(null);
    viewDown = null;
    viewPreview.setOnClickListener(null);
    viewPreview = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewBelongType.setOnClickListener(null);
    viewBelongType = null;
    viewShopkeeperRecommend.setOnClickListener(null);
    viewShopkeeperRecommend = null;
  }
}
