/*
 * Shows and hides one app-wide loading dialog held in a static field, with an optional message.
 * show goes through showDialog, which does nothing if the activity is finishing or a dialog is
 * already showing. dismiss closes the stored dialog and clears the field. Both methods look at
 * whether the Activity is finishing.
 */
package com.lorrovik.shopping.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.utils.ToastUtils;

public class LoadDialog extends Dialog {

    /**
     * 隐藏加载圈
     *
     * @param context 上下文
     */
    public static void dismiss(Context context) {
        try {
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    // For a finishing activity the reference is dropped but dismiss is not called
                    // on it.
                    instance = null;
                    return;
                }
            }

            if (instance != null && instance.isShowing()) {
                Context loadContext = instance.getContext();
                // The dialog's own context is checked as well, since it may differ from the
                // context passed in.
                if (loadContext != null && loadContext instanceof Activity) {
                    if (((Activity) loadContext).isFinishing()) {
                        instance = null;
                        return;
                    }
                }
                instance.dismiss();
                instance = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while dismissing still clears the reference, so a later show can create
            // a new dialog.
            instance = null;
        }
    }


    /**
     * 显示加载圈
     *
     * @param context 上下文
     */
    public static void show(Context context) {
        show(context, null);
    }

    /**
     * 显示加载圈,并且设置提示信息
     *
     * @param context 上下文
     * @param message 提示信息
     */
    public static void show(Context context, String message) {
        // Dialogs created through show are never cancelable.
        showDialog(context, message, false);
    }


    private static void showDialog(Context context, String message, boolean cancelable) {
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        // At most one showing dialog: a second call while one is visible returns without changing
        // the message.
        if (instance != null && instance.isShowing()) {
            return;
        }

        instance = new LoadDialog(context, cancelable, message);
        instance.show();
    }


    private static LoadDialog instance;

    private TextView messageView;
    private boolean cancelable;
    private String message;

    public LoadDialog(Context context, boolean cancelable, String message) {
        super(context);
        this.cancelable = cancelable;
        this.message = message;

        // 去除标题
        getContext().setTheme(android.R.style.Theme_InputMethod);
        setContentView(R.layout.layout_dialog_loading);

        // The message view is only looked up when there is a message, so with no message
        // messageView stays null.
        if (!TextUtils.isEmpty(this.message)) {
            messageView = findViewById(R.id.show_message);
            messageView.setText(this.message);
        }

        // 获取窗口对象及参数对象
        Window dialogWindow = this.getWindow();
        // 获取窗口对象的参数
        WindowManager.LayoutParams dialogWindowAttr = dialogWindow.getAttributes();
        // Plain assignment replaces all window flags with just the dim flag.
        dialogWindowAttr.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        dialogWindowAttr.dimAmount = 0.5f;//调节灰色背景透明度[0-1]
        // 将属性设置给窗体
        dialogWindow.setAttributes(dialogWindowAttr);
        dialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When cancelable, Back shows the message as a toast and is consumed; otherwise the dialog
        // handles it as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.cancelable) {
            ToastUtils.showShortToast(this.message);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
