/*
 * Fills a ConversationActivity's view fields from its layout and routes clicks on both buttons to
 * its onViewClicked, then undoes this in unbind. The constructor looks each view up by id in a
 * source view and fails if one is missing or of the wrong type. The two button views are kept so
 * their listeners can be removed later. unbind works once per binding; a second call throws.
 */
package com.lorrovik.shopping.activity.connection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;

public class ConversationActivity_ViewBinding implements Unbinder {
  private ConversationActivity target;

  private View rightButtonView;

  private View leftButtonView;

  @UiThread
  public ConversationActivity_ViewBinding(ConversationActivity target) {
    // Uses the window's decor view as the source, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConversationActivity_ViewBinding(final ConversationActivity target, View source) {
    this.target = target;

    target.mTvConnectionTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvConnectionTitle'", TextView.class);
    View view;
    // The description string is only used in the error raised when the id is absent.
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'mBtnRight' and method 'onViewClicked'");
    target.mBtnRight = Utils.castView(view, R.id.btn_right, "field 'mBtnRight'", Button.class);
    rightButtonView = view;
    // Butter Knife's debouncing listener drops repeated clicks that arrive in quick succession, so
    // a rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Both buttons share this handler, which gets the clicked view to tell them apart.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_left, "field 'mBtnLeft' and method 'onViewClicked'");
    target.mBtnLeft = Utils.castView(view, R.id.btn_left, "field 'mBtnLeft'", Button.class);
    leftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mIvAnnounceArrow = Utils.findRequiredViewAsType(source, R.id.iv_announce_arrow, "field 'mIvAnnounceArrow'", ImageView.class);
    target.mTvAnnounceMsg = Utils.findRequiredViewAsType(source, R.id.tv_announce_msg, "field 'mTvAnnounceMsg'", TextView.class);
    target.mLlAnnouce = Utils.findRequiredViewAsType(source, R.id.ll_annouce, "field 'mLlAnnouce'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.mTvConnectionTitle = null;
    target.mBtnRight = null;
    target.mBtnLeft = null;
    target.mIvAnnounceArrow = null;
    target.mTvAnnounceMsg = null;
    target.mLlAnnouce = null;

    // Removing the listeners releases the anonymous listeners' reference to the activity.
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
  }
}
