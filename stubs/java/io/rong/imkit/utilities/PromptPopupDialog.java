// Stand-in for the RongCloud IM kit (io.rong, not served by any registry): a confirm dialog. With a layout
// set (the app's rc_dialog_popup_prompt_warning) it finds popup_dialog_title/_message/_button_ok/
// _button_cancel there by name; without one it builds the same in code. OK calls the listener and closes.
package io.rong.imkit.utilities;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * show first calls super.show and then fills the views. The title is hidden when empty, the
 * message is set, OK calls the listener before dismissing, and Cancel just dismisses; views the
 * layout lacks are skipped. The fallback built in code uses 16dp padding and the platform's Cancel
 * and OK labels. Both setters return the dialog for chaining.
 */
public class PromptPopupDialog extends AlertDialog {

    public interface OnPromptButtonClickedListener {
        void onPositiveButtonClicked();
    }

    private final String mTitle;
    private final String mMessage;
    private int mLayoutResId;
    private OnPromptButtonClickedListener mListener;

    public PromptPopupDialog(Context context, String title, String message) {
        super(context);
        mTitle = title;
        mMessage = message;
    }

    public static PromptPopupDialog newInstance(Context context, String message) {
        return new PromptPopupDialog(context, "", message);
    }

    public static PromptPopupDialog newInstance(Context context, String title, String message) {
        return new PromptPopupDialog(context, title, message);
    }

    public PromptPopupDialog setLayoutRes(int resId) {
        mLayoutResId = resId;
        return this;
    }

    public PromptPopupDialog setPromptButtonClickedListener(OnPromptButtonClickedListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public void show() {
        super.show();
        View root;
        TextView title;
        TextView message;
        View ok;
        View cancel;
        if (mLayoutResId != 0) {
            root = LayoutInflater.from(getContext()).inflate(mLayoutResId, null);
            title = root.findViewById(id("popup_dialog_title"));
            message = root.findViewById(id("popup_dialog_message"));
            ok = root.findViewById(id("popup_dialog_button_ok"));
            cancel = root.findViewById(id("popup_dialog_button_cancel"));
        } else {
            int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
            LinearLayout box = new LinearLayout(getContext());
            box.setOrientation(LinearLayout.VERTICAL);
            box.setPadding(pad, pad, pad, pad);
            box.addView(title = new TextView(getContext()));
            box.addView(message = new TextView(getContext()));
            LinearLayout buttons = new LinearLayout(getContext());
            buttons.addView(cancel = new Button(getContext()));
            buttons.addView(ok = new Button(getContext()));
            ((Button) cancel).setText(android.R.string.cancel);
            ((Button) ok).setText(android.R.string.ok);
            box.addView(buttons);
            root = box;
        }
        if (title != null) {
            title.setText(mTitle);
            title.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
        }
        if (message != null) message.setText(mMessage);
        if (ok != null) ok.setOnClickListener(v -> {
            if (mListener != null) mListener.onPositiveButtonClicked();
            dismiss();
        });
        if (cancel != null) cancel.setOnClickListener(v -> dismiss());
        setContentView(root);
    }

    private int id(String name) {
        return getContext().getResources().getIdentifier(name, "id", getContext().getPackageName());
    }
}
