/*
 * Shows a share confirmation with a target's image and name taken from the arguments, plus cancel
 * and send buttons. The image string goes to GlideUtils and the name straight into a TextView.
 * Cancel closes the dialog, while send only calls the listener and leaves the dialog open, so the
 * listener decides when to close it.
 */
package com.lorrovik.shopping.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.utils.GlideUtils;

//分享确认dialog
public class ConnectionShareDialog extends DialogFragment {

    private static final String IMG_KEY = "img";
    private static final String NAME_KEY = "name";
    /**
     * Null until setOnDialogConfirmListener is called; send taps are then ignored.
     */
    private OnDialogConfirmListener confirmListener;



    public static ConnectionShareDialog newInstance(String img, String name) {
        Bundle args = new Bundle();
        args.putString(IMG_KEY, img);
        args.putString(NAME_KEY,name);
        ConnectionShareDialog fragment = new ConnectionShareDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(),R.layout.connection_share_dialog_layout,null);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        Window window = dialog.getWindow();
        if (window!=null){
            window.setBackgroundDrawableResource(R.drawable.commodity_add_dialog_white_twelve_bg_shape);
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
        // The arguments are read with no null check, so the dialog must be created through
        // newInstance.
        Bundle arguments = getArguments();
        //图像
        ImageView icon = view.findViewById(R.id.iv_connection_share_img);
        GlideUtils.load(getActivity(), arguments.getString(IMG_KEY), icon);
        //名称
        TextView name = view.findViewById(R.id.tv_connection_share_name);
        name.setText(arguments.getString(NAME_KEY));

        //取消
        TextView cancel  = view.findViewById(R.id.tv_connection_share_dialog_cancel);
        //确认
        TextView confirm = view.findViewById(R.id.tv_connection_share_dialog_send);
        //取消
        cancel.setOnClickListener(v -> dismissDialog(dialog, v));
        //确认
        confirm.setOnClickListener(this::onSendClick);
        return dialog;
    }
    /**
     * The showing check makes a repeated cancel tap do nothing.
     */
    private static void dismissDialog(AlertDialog dialog, View view) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }}


    /**
     * Does not dismiss; with no listener set, the send button has no visible effect.
     */
    private void onSendClick(View view) {
        if (confirmListener!=null){
            confirmListener.dialogConfirm();
        }
    }


    public void setOnDialogConfirmListener(OnDialogConfirmListener listener){
        this.confirmListener = listener;
    }
    public interface OnDialogConfirmListener{
        void dialogConfirm();
    }
}
