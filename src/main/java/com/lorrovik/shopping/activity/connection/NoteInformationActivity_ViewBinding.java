/*
 * Wires NoteInformationActivity's remark field, title and save text to views in a view tree.
 * Clicks on the save text and the back button go to onViewClicked through debouncing listeners,
 * and the one-argument constructor uses the activity's decor view as that tree. unbind clears the
 * target, the three fields and both listeners, and throws if it is called twice.
 */
package com.lorrovik.shopping.activity.connection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;

public class NoteInformationActivity_ViewBinding implements Unbinder {
  private NoteInformationActivity target;

  private View btnLeftView;

  private View textRightView;

  @UiThread
  public NoteInformationActivity_ViewBinding(NoteInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoteInformationActivity_ViewBinding(final NoteInformationActivity target, View source) {
    this.target = target;

    View view;
    target.mNotetext = Utils.findRequiredViewAsType(source, R.id.notetext, "field 'mNotetext'", EditText.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // text_right is both the mTextRight field and a click target, so a single lookup serves the
    // cast and the listener.
    view = Utils.findRequiredView(source, R.id.text_right, "field 'mTextRight' and method 'onViewClicked'");
    target.mTextRight = Utils.castView(view, R.id.text_right, "field 'mTextRight'", TextView.class);
    textRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btn_left has no field; it is kept only so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_left, "method 'onViewClicked'");
    btnLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoteInformationActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNotetext = null;
    target.mTvTitle = null;
    target.mTextRight = null;

    textRightView.setOnClickListener(null);
    textRightView = null;
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
  }
}
