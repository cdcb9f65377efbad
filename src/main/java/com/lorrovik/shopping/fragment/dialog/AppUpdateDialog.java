/*
 * Builds an app-update prompt from four bundled strings: an optional title, optional content, a
 * version label and a force flag. onCreateDialog reads the arguments that newInstance stored and
 * hides the title or content when it is empty. In forced mode it removes the cancel button and
 * divider and blocks the usual ways of closing the dialog. The update button only forwards to the
 * listener registered with setOnDialogConfirmListener, so any dismissal or follow-up work is left
 * to the caller. onResume then sets the window size each time the fragment resumes.
 */
package com.lorrovik.shopping.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.utils.ScreenUtils;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class AppUpdateDialog extends DialogFragment {

    private static final String TITLE_KEY = "update_title";
    private static final String CONTENT_KEY = "update_content";
    private static final String VERSION_KEY = "version";
    private static final String FORCE_KEY = "id_force";

    /**
     * Null until setOnDialogConfirmListener is called; taps on the update button do nothing while
     * it is null.
     */
    private OnDialogConfirmListener confirmListener;

    /**
     * forceUpdate is compared with the string "1". Any other value, including null, shows the
     * cancel button and allows normal dismissal.
     */
    public static AppUpdateDialog newInstance(String title, String content, String version, String forceUpdate) {
        Bundle args = new Bundle();
        args.putString(TITLE_KEY, title);
        args.putString(CONTENT_KEY, content);
        args.putString(VERSION_KEY, version);
        args.putString(FORCE_KEY, forceUpdate);
        AppUpdateDialog fragment = new AppUpdateDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(),R.layout.app_update_dialog_layout,null);
        builder.setView(view);
        AlertDialog dialog = builder.create();

        Window window = dialog.getWindow();
        if (window!=null){
            window.setBackgroundDrawableResource(R.drawable.commodity_add_dialog_white_twelve_bg_shape);
            // AlertDialog can set this flag on a window whose custom view holds no text field;
            // clearing it lets this window work with the soft keyboard.
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
        //标题
        TextView title = view.findViewById(R.id.tv_update_title);
        //分隔线
        View line = view.findViewById(R.id.line);
        //内容
        TextView content = view.findViewById(R.id.tv_update_content);
        TextView cancel  = view.findViewById(R.id.tv_cancel);
        TextView update  = view.findViewById(R.id.tv_update);
        Bundle arguments  = getArguments();
        TextView versionName  = view.findViewById(R.id.tv_version);
        if (arguments != null) {
            String titleText = arguments.getString(TITLE_KEY);
            String contentText = arguments.getString(CONTENT_KEY);
            String versionText = arguments.getString(VERSION_KEY);
            versionName.setText("V" + versionText);
            String forceUpdate = arguments.getString(FORCE_KEY);
            // TextUtils.equals accepts null, so a missing force value takes the optional branch.
            // For example, "1" forces the update, while "0", "true" or null do not.
            if (TextUtils.equals(forceUpdate, "1")){
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                // isBackKey returns true for the back key, which marks the event as consumed so
                // back does not close a forced dialog; other keys return false and get default
                // handling.
                dialog.setOnKeyListener(AppUpdateDialog::isBackKey);
                // 强制更新
                line.setVisibility(View.GONE);
                cancel.setVisibility(View.GONE);
            }else {
                line.setVisibility(View.VISIBLE);
                cancel.setVisibility(View.VISIBLE);
            }
            // An empty or null title is set to GONE, so the layout closes the gap instead of
            // leaving blank space; the content below follows the same rule.
            if (!TextUtils.isEmpty(titleText)){
                title.setVisibility(View.VISIBLE);
                title.setText(titleText);
            }else {
                title.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(contentText)){
                content.setVisibility(View.VISIBLE);
                content.setText(contentText);
            }else {
                content.setVisibility(View.GONE);
            }
        }else {
            title.setVisibility(View.GONE);
            content.setVisibility(View.GONE);
        }
        //关闭
        cancel.setOnClickListener(v -> dismissDialog(dialog, v));
        //更新
        update.setOnClickListener(v -> onConfirmClick(update,v));
        return dialog;
    }
    private static boolean isBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
    private static void dismissDialog(AlertDialog dialog, View view) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }

    }


    /**
     * Does not dismiss, so in forced mode the dialog stays up until the listener closes it or acts
     * on the button it receives.
     */
    private void onConfirmClick(TextView updateButton, View view) {
        if (confirmListener != null) confirmListener.dialogConfirm(updateButton);
    }


    @Override
    public void onResume() {
        super.onResume();
        //设置宽度
        getDialog().getWindow().setLayout((int)(ScreenUtils.getScreenWidth()*0.75f), DensityUtil.dp2px(315));
    }

    public interface OnDialogConfirmListener{
        void dialogConfirm(TextView updateButton);
    }

    public void setOnDialogConfirmListener(OnDialogConfirmListener listener){
        this.confirmListener = listener;
    }
}
