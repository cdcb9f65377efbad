/*
 * Shows a fixed delete-confirmation dialog in a two-button layout with a set question and warning.
 * Cancel closes the fragment; confirm closes the dialog first and then notifies the listener.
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

//商品删除dialog
public class CommodityDeleteDialogFragment extends DialogFragment {


    /**
     * Null until setOnDialogConfirmListener is called; confirm then only closes the dialog.
     */
    private OnDialogConfirmListener confirmListener;



    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(),R.layout.nearby_add_friend_dialog_layout,null);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        Window window = dialog.getWindow();
        if (window!=null){
            window.setBackgroundDrawableResource(R.drawable.commodity_add_dialog_white_twelve_bg_shape);
        }

        TextView title = view.findViewById(R.id.et_nearby_add_friend_dialog_title);
        // The title asks whether to confirm deletion and the body warns that it cannot be undone;
        // neither text comes from arguments, so every instance reads the same.
        title.setText("是否确认删除");
        TextView content = view.findViewById(R.id.et_nearby_add_friend_dialog_content);
        content.setText("删除后无法恢复");
        //取消
        TextView cancel  = view.findViewById(R.id.tv_nearby_add_friend_dialog_cancel);
        //确认
        TextView confirm = view.findViewById(R.id.tv_nearby_add_friend_dialog_confirm);
        //取消
        cancel.setOnClickListener(this::onCancelClick);
        //确认
        confirm.setOnClickListener(this::onConfirmClick);
        return dialog;
    }


    private void onCancelClick(View view) {
        // Calls DialogFragment.dismiss, so closing goes through the fragment rather than the bare
        // dialog.
        dismiss();
    }

    private void onConfirmClick(View view) {
        // Closing happens before the callback, so the dialog is already gone whatever the listener
        // then does.
        if (getDialog()!=null&&getDialog().isShowing()){
            getDialog().dismiss();
        }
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
