/*
 * Binds RegisterNextActivity's views and click handlers from a view tree. The constructor stores
 * each required view in the activity's fields, and gives three clickable views a debouncing
 * listener that calls target.onViewClicked. unbind clears the fields and the listeners, and a
 * second call throws IllegalStateException.
 */
package com.lorrovik.shopping.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.widget.KeyBoardLayout;

public class RegisterNextActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; that null is how a repeated unbind is detected.
     */
    private RegisterNextActivity target;

    /**
     * The three click sources, held only so their listeners can be removed in unbind.
     */
    private View viewBtnRegisterNextConfirm;
    private View viewIvBack;
    private View viewTvRightText;

    @UiThread
    public RegisterNextActivity_ViewBinding(RegisterNextActivity target) {
        // Looks up views from the decor view, so the activity's layout must be inflated first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterNextActivity_ViewBinding(final RegisterNextActivity target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // The right-hand title text is fetched once as a View, then cast for the field and also
        // used as a click source.
        view = Utils.findRequiredView(source, R.id.tv_right_text, "field 'mTvRightText' and method 'onViewClicked'");
        target.mTvRightText = Utils.castView(view, R.id.tv_right_text, "field 'mTvRightText'", TextView.class);
        viewTvRightText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mEtRegisterNextPassword = Utils.findRequiredViewAsType(source, R.id.et_register_next_password, "field 'mEtRegisterNextPassword'", EditText.class);
        target.mEtRegisterNextPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.et_register_next_password_confirm, "field 'mEtRegisterNextPasswordConfirm'", EditText.class);
        target.mSvRegisterNext = Utils.findRequiredViewAsType(source, R.id.sv_register_next, "field 'mSvRegisterNext'", ScrollView.class);
        target.mKblRegisterNext = Utils.findRequiredViewAsType(source, R.id.kbl_register_next, "field 'mKblRegisterNext'", KeyBoardLayout.class);
        // The back arrow and the confirm button have no fields, only click listeners.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_register_next_confirm, "method 'onViewClicked'");
        viewBtnRegisterNextConfirm = view;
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
        RegisterNextActivity target = this.target;
        // The field is nulled before the views are cleared, so a second unbind fails at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvRightText = null;
        target.mEtRegisterNextPassword = null;
        target.mEtRegisterNextPasswordConfirm = null;
        target.mSvRegisterNext = null;
        target.mKblRegisterNext = null;

        // Detaching the listeners frees the anonymous classes that refer to the activity.
        viewTvRightText.setOnClickListener(null);
        viewTvRightText = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewBtnRegisterNextConfirm.setOnClickListener(null);
        viewBtnRegisterNextConfirm = null;
    }
}
