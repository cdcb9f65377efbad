package com.lorrovik.shopping.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lorrovik.shopping.R;

/**
 * The loading dialog (formerly LoadingDialog): a (Context, theme) constructor for the callers'
 * R.style.DialogStyle, and setLoadingText for the message.
 */
public class RxProgressDialog extends Dialog {
    private TextView messageView;

    public RxProgressDialog(Context context) {
        this(context, R.style.WinDialog);
    }

    public RxProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.setContentView(R.layout.ui_dialog_loading);
        // findViewById returns null when the layout has no android.R.id.message, so setLoadingText
        // and setText check for null before use.
        this.messageView = findViewById(android.R.id.message);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Each call also makes the label visible, so it can stay hidden until text is first set.
     */
    public void setLoadingText(String text) {
        if (this.messageView != null) {
            this.messageView.setText(text);
            this.messageView.setVisibility(View.VISIBLE);
        }
    }

    public void setText(int id) {
        if (this.messageView != null) {
            this.messageView.setText(id);
            this.messageView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch-down is left unconsumed; every other action goes to the default Dialog handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return false;
        } else {
            return super.onTouchEvent(event);
        }

    }
}
