/*
 * Builds a two-button dialog for choosing a payment status, with a title and body text passed
 * through newInstance. It inflates its own payment-status layout but looks up the same view ids as
 * the nearby-friend dialogs. Pressing either button dismisses the dialog and then calls the
 * matching listener if one is set. Back or any other close calls neither listener.
 */
package com.lorrovik.shopping.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lorrovik.shopping.R;

/**
 * 功能描述 :
 * 支付状态选择的dialog
 */

public class payStatusSelectDialogFragment extends DialogFragment {

    /**
     * Argument keys shared by newInstance, which writes them, and onCreateDialog, which reads
     * them.
     */
    private static final String TITLE_ARG = "title";
    private static final String CONTENT_ARG = "content";

    private OnDialogConfirmListener confirmListener;
    private OnDialogCancelListener cancelListener;

    /**
     * Storing the texts as arguments lets them be read again if the framework rebuilds the
     * fragment.
     */
    public static payStatusSelectDialogFragment newInstance(String title, String content) {

        Bundle args = new Bundle();
        args.putString(TITLE_ARG, title);
        args.putString(CONTENT_ARG, content);
        payStatusSelectDialogFragment fragment = new payStatusSelectDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.pay_status_select_dialog_layout, null);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        // 添加外部的背景并设置成圆角背景
        Window window = dialog.getWindow();
        if (window != null) {
            // The rounded shape replaces the default dialog background when a window exists.
            window.setBackgroundDrawableResource(R.drawable.commodity_add_dialog_white_twelve_bg_shape);
        }

        Bundle bundle = getArguments();
        // With no arguments, the views keep whatever text the layout defines.
        if (bundle != null) {
            TextView dialog_title = view.findViewById(R.id.et_nearby_add_friend_dialog_title);
            dialog_title.setText(bundle.getString(TITLE_ARG));

            TextView dialog_content = view.findViewById(R.id.et_nearby_add_friend_dialog_content);
            dialog_content.setText(bundle.getString(CONTENT_ARG));
        }

        // 取消的点击事件
        view.findViewById(R.id.tv_nearby_add_friend_dialog_cancel).setOnClickListener(this::onCancelClick);

        // 确认的点击事件
        view.findViewById(R.id.tv_nearby_add_friend_dialog_confirm).setOnClickListener(this::onConfirmClick);

        return dialog;
    }

    /**
     * The listener only hears about this button; other closes go unreported.
     */
    private void onCancelClick(View view) {

        // The isShowing guard keeps a second tap from dismissing an already closed dialog.
        if (getDialog() != null && getDialog().isShowing()){
            getDialog().dismiss();
        }

        if (cancelListener != null) {
            cancelListener.dialogCancel();
        }
    }

    /**
     * Dismisses before notifying, so the listener runs after the dismiss call.
     */
    private void onConfirmClick(View view) {

        if (getDialog() != null && getDialog().isShowing()){
            getDialog().dismiss();
        }

        if (confirmListener != null) {
            confirmListener.dialogConfirm();
        }
    }

    public void setOnDialogConfirmListener(OnDialogConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * Replaces any cancel listener set earlier; null turns the callback off.
     */
    public void setOnDialogCancelListener(OnDialogCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * 点击取消按钮的回调
     */
    public interface OnDialogCancelListener {
        void dialogCancel();
    }

    /**
     * 点击确认按钮的回调
     */
    public interface OnDialogConfirmListener {
        void dialogConfirm();
    }
}
