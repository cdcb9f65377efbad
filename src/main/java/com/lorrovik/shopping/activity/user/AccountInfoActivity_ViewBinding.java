/*
 * Connects AccountInfoActivity to its layout for ButterKnife. The constructor looks up the eight
 * @BindView targets by id and type and assigns them into the activity's package-visible fields. It
 * then attaches a DebouncingOnClickListener to each of the ten clickable views, and every one of
 * them forwards to onViewClicked. Each clickable view is kept in its own field so unbind can
 * detach the listener and drop the reference. unbind may run only once; it clears target first, so
 * a second call fails at once.
 */
package com.lorrovik.shopping.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.widget.RoundImageView;

public class AccountInfoActivity_ViewBinding implements Unbinder {
    private AccountInfoActivity target;

    private View backView;
    private View photoView;
    private View nickNameView;
    private View sexView;
    private View phoneNumberView;
    private View emailView;
    private View loginCodeView;
    private View payCodeView;
    private View logoutView;
    private View cancellationView;

    @UiThread
    public AccountInfoActivity_ViewBinding(AccountInfoActivity target) {
        // Uses the window's decor view as the root, so the content layout must already be set when
        // this runs or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountInfoActivity_ViewBinding(final AccountInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // quoted field name goes into that error message.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mIvAccountInfoPhoto = Utils.findRequiredViewAsType(source, R.id.iv_account_info_photo, "field 'mIvAccountInfoPhoto'", RoundImageView.class);
        target.mTvAccountInfoNickName = Utils.findRequiredViewAsType(source, R.id.tv_account_info_nick_name, "field 'mTvAccountInfoNickName'", TextView.class);
        target.mTvAccountInfoPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_account_info_phone_number, "field 'mTvAccountInfoPhoneNumber'", TextView.class);
        target.mTvAccountInfoSex = Utils.findRequiredViewAsType(source, R.id.tv_account_info_sex, "field 'mTvAccountInfoSex'", TextView.class);
        target.mTvAccountInfoEmail = Utils.findRequiredViewAsType(source, R.id.tv_account_info_email, "field 'mTvAccountInfoEmail'", TextView.class);
        target.mTvAccountInfoShopId = Utils.findRequiredViewAsType(source, R.id.tv_account_info_shop_id, "field 'mTvAccountInfoShopId'", TextView.class);
        target.mRlAccountInfoShopId = Utils.findRequiredViewAsType(source, R.id.rl_account_info_shop_id, "field 'mRlAccountInfoShopId'", RelativeLayout.class);
        // The same local variable is reused for each clickable view. Its value is copied into a
        // field first so unbind can still reach that view.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
        // The debouncing listener filters a rapid second tap, so a double tap on a row runs
        // onViewClicked once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_account_info_photo, "method 'onViewClicked'");
        photoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_account_info_nick_name, "method 'onViewClicked'");
        nickNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_account_info_sex, "method 'onViewClicked'");
        sexView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_account_info_phone_number, "method 'onViewClicked'");
        phoneNumberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_account_info_email, "method 'onViewClicked'");
        emailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_account_info_login_code, "method 'onViewClicked'");
        loginCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_account_info_pay_code, "method 'onViewClicked'");
        payCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_account_info_logout, "method 'onViewClicked'");
        logoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Last of the ten clickable ids. An id added to @OnClick needs a matching block here and a
        // matching clear in unbind.
        view = Utils.findRequiredView(source, R.id.rl_account_info_cancellation, "method 'onViewClicked'");
        cancellationView = view;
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
        AccountInfoActivity target = this.target;
        // A second call throws because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the bound fields so the activity no longer holds these views after unbinding.
        target.mTvTitle = null;
        target.mIvAccountInfoPhoto = null;
        target.mTvAccountInfoNickName = null;
        target.mTvAccountInfoPhoneNumber = null;
        target.mTvAccountInfoSex = null;
        target.mTvAccountInfoEmail = null;
        target.mTvAccountInfoShopId = null;
        target.mRlAccountInfoShopId = null;

        // Each listener is removed before its reference is dropped, so the views stop calling back
        // into the activity.
        backView.setOnClickListener(null);
        backView = null;
        photoView.setOnClickListener(null);
        photoView = null;
        nickNameView.setOnClickListener(null);
        nickNameView = null;
        sexView.setOnClickListener(null);
        sexView = null;
        phoneNumberView.setOnClickListener(null);
        phoneNumberView = null;
        emailView.setOnClickListener(null);
        emailView = null;
        loginCodeView.setOnClickListener(null);
        loginCodeView = null;
        payCodeView.setOnClickListener(null);
        payCodeView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;
        cancellationView.setOnClickListener(null);
        cancellationView = null;
    }
}
