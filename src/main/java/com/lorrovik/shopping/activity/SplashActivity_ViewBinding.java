/*
 * Binds the splash screen's single image view into SplashActivity and clears it again on unbind.
 * The one-argument constructor looks the view up under the window's decor view, so the layout must
 * be set first. unbind throws if called a second time, because it nulls target right after
 * checking it.
 */
package com.lorrovik.shopping.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.mActivityImageId = Utils.findRequiredViewAsType(source, R.id.activity_image_id, "field 'mActivityImageId'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActivityImageId = null;
  }
}
