/*
 * Builds a rounded confirmation dialog for switching the home page city, showing a city name that
 * newInstance stores in the fragment arguments, coloured with a theme colour. The confirm button
 * sets the confirmed flag, dismisses the dialog, then calls the confirm listener. The cancel
 * button only dismisses. Every dismissal then passes through onDismiss, which calls the cancel
 * listener only while confirmed is still false. So the cancel button, back or any other
 * non-confirm close reports a cancel, and a confirm never does.
 */
package com.lorrovik.shopping.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.utils.ResUtils;

/**
 * 功能描述 :
 * 首页城市切换确认框
 */

public class HomeLocationDialogFragment extends DialogFragment {

    /**
     * Bundle key for the city name, written by newInstance and read back in onCreateDialog.
     */
    private static final String CITY_ARG = "city";

    private OnDialogConfirmListener confirmListener;
    private OnDialogCancelListener cancelListener;
    /**
     * Only onConfirmClick sets this, and it is never reset, so once confirmed this instance never
     * reports a cancel.
     */
    private boolean confirmed;

    /**
     * Keeping the city in the arguments Bundle, not a field, lets the framework restore it when it
     * recreates the fragment.
     */
    public static HomeLocationDialogFragment newInstance(String city) {
        Bundle args = new Bundle();
        args.putString(CITY_ARG, city);
        HomeLocationDialogFragment fragment = new HomeLocationDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.home_location_dialog_layout, null);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        // 添加外部的背景并设置成圆角背景
        Window window = dialog.getWindow();
        if (window != null) {
            // Replaces the default window background with the rounded white shape; getWindow can
            // return null, hence the guard.
            window.setBackgroundDrawableResource(R.drawable.commodity_add_dialog_white_twelve_bg_shape);
        }

        Bundle bundle = getArguments();
        if (bundle != null) {
            String city = bundle.getString(CITY_ARG);
            TextView tv_city = view.findViewById(R.id.et_dialog_city);
            // The span runs from 0 to city.length(), so a four-character name is coloured over
            // indices 0 to 4, the whole string.
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ResUtils.getColorRes(R.color.shop_list_top_tab_text_color));
            SpannableString spannableString = new SpannableString(city);
            // INCLUSIVE_INCLUSIVE also colours any text later inserted at either end of the span.
            spannableString.setSpan(colorSpan, 0, city.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tv_city.setText(spannableString);
        }

        // 取消的点击事件
        view.findViewById(R.id.tv_dialog_un_switch).setOnClickListener(this::onCancelClick);

        // 确认的点击事件
        view.findViewById(R.id.tv_dialog_switch).setOnClickListener(this::onConfirmClick);

        return dialog;
    }

    private void onCancelClick(View view) {
        // Dismisses only while showing, so a repeated tap does not dismiss twice.
        if (getDialog() != null && getDialog().isShowing()){
            getDialog().dismiss();
        }
    }

    private void onConfirmClick(View view) {
        // Set before dismissing so that onDismiss, whenever it runs for this close, already sees
        // the confirm and skips the cancel listener.
        confirmed = true;
        if (getDialog() != null && getDialog().isShowing()){
            getDialog().dismiss();
        }

        if (confirmListener != null) {
            confirmListener.dialogConfirm();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Keeps DialogFragment's own dismissal handling before the cancel check.
        super.onDismiss(dialog);
        // Both conditions are needed: a listener must be set, and the close must not come from the
        // confirm button.
        if (cancelListener != null && !confirmed) {
            cancelListener.dialogCancel();
        }
    }

    /**
     * Listeners are plain fields, not in the arguments, so the host sets them on each instance it
     * shows.
     */
    public void setOnDialogConfirmListener(OnDialogConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setOnDialogCancelListener(OnDialogCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * 对话框关闭且未确认时的回调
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
