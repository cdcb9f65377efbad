/*
 * Wires the views of the account-editing screen into the activity's fields and sends clicks on the
 * verify-code text, the back icon and the commit button to the activity's single onViewClicked
 * handler. The constructor looks up each view by id under a source view and throws if a view is
 * missing or has the wrong type. unbind undoes that work. The three clickable views are also kept
 * in this object so unbind can detach their listeners after it has cleared the activity's fields.
 */
package com.lorrovik.shopping.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;

public class ModifyAccountInfoActivity_ViewBinding implements Unbinder {
    private ModifyAccountInfoActivity target;

    private View viewVerifyCode;
    private View viewBack;
    private View viewCommit;

    @UiThread
    public ModifyAccountInfoActivity_ViewBinding(ModifyAccountInfoActivity target) {
        // The window's decor view is the root of the whole activity layout, so the content view
        // must already be set when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifyAccountInfoActivity_ViewBinding(final ModifyAccountInfoActivity target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mEtModifyAccountInfo = Utils.findRequiredViewAsType(source, R.id.et_modify_account_info, "field 'mEtModifyAccountInfo'", EditText.class);
        target.mEtModifyAccountInfoVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_modify_account_info_verify_code, "field 'mEtModifyAccountInfoVerifyCode'", EditText.class);
        // This view is both a field and a click source, so it is fetched untyped first, then cast
        // for the field, and then kept so its listener can be removed later.
        view = Utils.findRequiredView(source, R.id.tv_modify_account_info_verify_code, "field 'mTvModifyAccountInfoVerifyCode' and method 'onViewClicked'");
        target.mTvModifyAccountInfoVerifyCode = Utils.castView(view, R.id.tv_modify_account_info_verify_code, "field 'mTvModifyAccountInfoVerifyCode'", TextView.class);
        viewVerifyCode = view;
        // DebouncingOnClickListener drops a click that arrives before clicks are re-enabled after
        // the previous one, so a quick double tap does not reach onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRlModifyAccountInfoVerifyCode = Utils.findRequiredViewAsType(source, R.id.rl_modify_account_info_verify_code, "field 'mRlModifyAccountInfoVerifyCode'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_modify_account_info_commit, "method 'onViewClicked'");
        viewCommit = view;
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
        ModifyAccountInfoActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mEtModifyAccountInfo = null;
        target.mEtModifyAccountInfoVerifyCode = null;
        target.mTvModifyAccountInfoVerifyCode = null;
        target.mRlModifyAccountInfoVerifyCode = null;

        // Each listener holds the activity, so removing the listeners stops these views from
        // keeping it reachable after unbind.
        viewVerifyCode.setOnClickListener(null);
        viewVerifyCode = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewCommit.setOnClickListener(null);
        viewCommit = null;
    }
}
