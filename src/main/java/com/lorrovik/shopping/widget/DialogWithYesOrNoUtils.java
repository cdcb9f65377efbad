package com.lorrovik.shopping.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

/**
 * 带输入框的确认对话框
 */
public class DialogWithYesOrNoUtils {

    private static DialogWithYesOrNoUtils instance;

    public static DialogWithYesOrNoUtils getInstance() {
        if (instance == null) {
            instance = new DialogWithYesOrNoUtils();
        }
        return instance;
    }

    /**
     * A dialog with one input (hintText as its hint), the okText button and cancel. The button
     * hands the typed text (possibly empty) to executeEditEvent; cancel just closes.
     */
    public void showEditDialog(Context context, String hintText, String okText, DialogCallBack callBack) {
        EditText editText = new EditText(context);
        editText.setHint(hintText);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        editText.setPadding(padding, padding, padding, padding);
        new AlertDialog.Builder(context)
                .setView(editText)
                .setPositiveButton(okText, (dialog, which) -> callBack.executeEditEvent(editText.getText().toString().trim()))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public interface DialogCallBack {
        void executeEvent();

        void executeEditEvent(String editText);

        void updatePassword(String oldPass, String newPass);
    }
}
