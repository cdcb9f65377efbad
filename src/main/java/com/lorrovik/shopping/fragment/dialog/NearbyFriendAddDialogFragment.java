/*
 * Builds a confirm dialog asking to add a named nearby friend. The host passes the name through
 * setFriendName before the dialog is created. onCreateDialog reads it once to build the message.
 * Confirm dismisses and then calls the listener; cancel only dismisses, and no cancel callback
 * exists.
 */
package com.lorrovik.shopping.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lorrovik.shopping.R;

/**
 * 功能描述 :
 * 添加附近好友的确认dialog
 */

public class NearbyFriendAddDialogFragment extends DialogFragment {

    private OnDialogConfirmListener confirmListener;
    /**
     * Held only in memory, not in the arguments Bundle, so it must be set before onCreateDialog
     * runs to appear in the message.
     */
    private String friendName;

    /**
     * Returns an empty string for null or empty names, so the message never contains the text
     * null.
     */
    public String getFriendName() {

        if (TextUtils.isEmpty(friendName)) {
            return "";
        }
        return friendName;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.nearby_add_friend_dialog_layout, null);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        // 添加外部的背景并设置成圆角背景
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.commodity_add_dialog_white_twelve_bg_shape);
        }

        TextView dialog_content = view.findViewById(R.id.et_nearby_add_friend_dialog_content);
        // With an empty name the message reads 添加“”为您的好友, with the quotes left empty.
        dialog_content.setText("添加“" + getFriendName() + "”为您的好友");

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
     * Dismisses first, then notifies the listener, so the listener runs after the dismiss call.
     */
    private void onConfirmClick(View view) {

        if (getDialog() != null && getDialog().isShowing()){
            getDialog().dismiss();
        }

        if (confirmListener != null) {
            confirmListener.dialogConfirm();
        }
    }

    /**
     * Only one listener is kept; a second call replaces the first.
     */
    public void setOnDialogConfirmListener(OnDialogConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * 点击确认按钮的回调
     */
    public interface OnDialogConfirmListener {
        void dialogConfirm();
    }
}
