/*
 * Binds a RegisterActivity's views and click handlers from a view tree, and undoes that binding
 * later. The constructor finds each required view by id, casts it to the field's type and stores
 * it in the activity's fields. Four clickable views get a debouncing listener that forwards to
 * target.onViewClicked, and each is kept in a private field so unbind can detach it. unbind may
 * run only once after construction: it clears the activity's view fields and the listeners, and a
 * second call throws IllegalStateException.
 */
package com.lorrovik.shopping.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.widget.KeyBoardLayout;

public class RegisterActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value means the bindings were already
     * cleared.
     */
    private RegisterActivity target;

    /**
     * These four views are the click sources; they are held only so unbind can remove their
     * listeners.
     */
    private View viewIvBack;
    private View viewBtnRegisterNextStep;
    private View viewTvRegisterGetCode;
    private View viewTvRegisterHasAccountToLogin;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mEtRegisterPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_register_phone_number, "field 'mEtRegisterPhoneNumber'", EditText.class);
        target.mEtRegisterRecommendPhone = Utils.findRequiredViewAsType(source, R.id.et_register_recommend_phone, "field 'mEtRegisterRecommendPhone'", EditText.class);
        target.mEtRegisterCode = Utils.findRequiredViewAsType(source, R.id.et_register_code, "field 'mEtRegisterCode'", EditText.class);
        // This view is both a field and a click source, so it is fetched once untyped, cast for
        // the field and kept as a plain View for the listener.
        view = Utils.findRequiredView(source, R.id.tv_register_get_code, "field 'mTvRegisterGetCode' and method 'onViewClicked'");
        target.mTvRegisterGetCode = Utils.castView(view, R.id.tv_register_get_code, "field 'mTvRegisterGetCode'", TextView.class);
        viewTvRegisterGetCode = view;
        // Each of the four listeners forwards to the same onViewClicked, which must tell the
        // clicks apart by the clicked view's id; the debouncing base filters quick repeated
        // clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mCbAlreadyRead = Utils.findRequiredViewAsType(source, R.id.cb_already_read, "field 'mCbAlreadyRead'", CheckBox.class);
        target.mTvRegisterSecret = Utils.findRequiredViewAsType(source, R.id.tv_register_secret, "field 'mTvRegisterSecret'", TextView.class);
        target.mSvRegister = Utils.findRequiredViewAsType(source, R.id.sv_register, "field 'mSvRegister'", ScrollView.class);
        target.mKblRegister = Utils.findRequiredViewAsType(source, R.id.kbl_register, "field 'mKblRegister'", KeyBoardLayout.class);
        // The back arrow has no field on the activity, so only its listener is bound.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_register_next_step, "method 'onViewClicked'");
        viewBtnRegisterNextStep = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_register_has_account_to_login, "method 'onViewClicked'");
        viewTvRegisterHasAccountToLogin = view;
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
        RegisterActivity target = this.target;
        // The target is copied to a local and the field is nulled before the clearing begins, so
        // any later call fails here instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mEtRegisterPhoneNumber = null;
        target.mEtRegisterRecommendPhone = null;
        target.mEtRegisterCode = null;
        target.mTvRegisterGetCode = null;
        target.mCbAlreadyRead = null;
        target.mTvRegisterSecret = null;
        target.mSvRegister = null;
        target.mKblRegister = null;

        // Removing the listeners drops the anonymous classes, which hold references to the
        // activity.
        viewTvRegisterGetCode.setOnClickListener(null);
        viewTvRegisterGetCode = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewBtnRegisterNextStep.setOnClickListener(null);
        viewBtnRegisterNextStep = null;
        viewTvRegisterHasAccountToLogin.setOnClickListener(null);
        viewTvRegisterHasAccountToLogin = null;
    }
}
