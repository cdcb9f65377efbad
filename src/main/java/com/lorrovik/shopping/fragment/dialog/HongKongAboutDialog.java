/*
 * Shows a fixed notice about uploading the recipient's ID photos for overseas direct-shipping
 * orders, in a rounded dialog. Neither button reports anything to the caller: both only dismiss
 * the dialog, and the class offers no listener.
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
 * 港澳购-身份证问题提示
 */

public class HongKongAboutDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.hong_kong_about_dialog_layout, null);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        // 添加外部的背景并设置成圆角背景
        Window window = dialog.getWindow();
        if (window != null) {
            // Rounded white background, applied only when the dialog has a window.
            window.setBackgroundDrawableResource(R.drawable.commodity_add_dialog_white_twelve_bg_shape);
        }

        // The view id names a title, but this view receives the whole notice body.
        TextView dialog_content = view.findViewById(R.id.et_nearby_add_friend_dialog_title);
        // Each \r\n starts a new paragraph, and the leading full-width spaces indent it.
        dialog_content.setText("　　海外直邮产品，请上传收件人身份证正反面照片！\r\n"
        + "　　接海关通知，海外直邮身份证号码核验：凡是发现身份证号码和收件人不符的，海关一律拒绝放行或退港，所以请大家订购课程订单的时候一定要提供正确的身份证号码对应的收件人完整姓名，谢谢！\r\n"
        + "　　因证件和姓名不符的订单产生费用需要自行承担！");

        // 取消的点击事件
        view.findViewById(R.id.tv_nearby_add_friend_dialog_cancel).setOnClickListener(this::onCancelClick);

        // 确认的点击事件
        view.findViewById(R.id.tv_nearby_add_friend_dialog_confirm).setOnClickListener(this::onConfirmClick);

        return dialog;
    }

    private void onCancelClick(View view) {
        if (getDialog() != null && getDialog().isShowing()){
            getDialog().dismiss();
        }
    }

    /**
     * Behaves exactly like the cancel button; the choice is not recorded anywhere.
     */
    private void onConfirmClick(View view) {

        if (getDialog() != null && getDialog().isShowing()){
            getDialog().dismiss();
        }
    }
}
