/*
 * Shows a one-line text input dialog whose title and hint come from newInstance, and passes the
 * typed text to a listener. The optional length limit and input type are plain fields read in
 * onCreateDialog, so their setters take effect only if called before the dialog is created. When
 * the dialog shows, the input field takes focus and the soft keyboard is requested. Confirm hands
 * over the text with all whitespace removed but leaves the dialog open, while cancel closes it.
 * hideSoft lets the caller close the keyboard, guarded by a height-based check of whether it is
 * open.
 */
package com.lorrovik.shopping.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrovik.shopping.R;

public class CommodityClassifyAddAndExplainEvaluateDialogFragment extends DialogFragment {

    private static final String TITLE_KEY = "title";
    private static final String HINT_KEY = "hintText";
    private OnDialogConfirmListener confirmListener;
    /**
     * Assigned in onCreateDialog; focusInput, onConfirmClick and hideSoft all read it, so none of
     * them may run before the dialog is built.
     */
    private EditText inputEdit;
    //输入框输入的最大长度
    private int maxInputLength = Integer.MAX_VALUE;
    /**
     * TYPE_NULL is the "not set" default and keeps the input type declared in the layout; any
     * other value replaces it in onCreateDialog.
     */
    private int inputType = InputType.TYPE_NULL;

    public static CommodityClassifyAddAndExplainEvaluateDialogFragment newInstance(String title,String hintText) {
        Bundle args = new Bundle();
        args.putString(TITLE_KEY, title);
        args.putString(HINT_KEY,hintText);
        CommodityClassifyAddAndExplainEvaluateDialogFragment fragment = new CommodityClassifyAddAndExplainEvaluateDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public int getMaxInputLength() {
        return maxInputLength;
    }

    //设置输入框输入内容最大长度 默认不限制
    public void setMaxInputLength(int maxInputLength) {
        // Only stores the value; a call after onCreateDialog does not change a filter already
        // installed.
        this.maxInputLength = maxInputLength;
    }

    public int getInputType() {
        return inputType;
    }
    //设置输入框输入类型
    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(),R.layout.commodity_classify_add_dialog_layout,null);
        builder.setView(view);
        AlertDialog dialog = builder.create();

        Window window = dialog.getWindow();
        if (window!=null){
            window.setBackgroundDrawableResource(R.drawable.commodity_add_dialog_white_twelve_bg_shape);
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
        //标题
        TextView title = view.findViewById(R.id.tv_add_commodity_classify_dialog_title);
        //输入框
        inputEdit = view.findViewById(R.id.et_add_commodity_classify_dialog_content);
        //取消
        TextView cancel  = view.findViewById(R.id.tv_add_commodity_classify_dialog_cancel);
        //确认
        TextView confirm = view.findViewById(R.id.tv_add_commodity_classify_dialog_confirm);

        // Integer.MAX_VALUE means no limit. For example, setMaxInputLength(10) installs a filter
        // that stops typed or pasted text at 10 characters. setFilters replaces any filters
        // defined in the layout.
        if (getMaxInputLength()!=Integer.MAX_VALUE){
            InputFilter[] filters = {new InputFilter.LengthFilter(getMaxInputLength())};
            inputEdit.setFilters(filters);
        }
        if (getInputType()!=InputType.TYPE_NULL){
            inputEdit.setInputType(getInputType());
        }
        // Focus and keyboard wait for the show event, because the field must be attached to a
        // visible window before the input method can target it.
        dialog.setOnShowListener(this::focusInput);
        Bundle arguments = getArguments();
        // Without arguments, the title and hint keep their layout values.
        if (arguments!=null){
            String titleText = arguments.getString(TITLE_KEY);
            String hintText = arguments.getString(HINT_KEY);
            title.setText(titleText);
            inputEdit.setHint(hintText);
        }
        //取消
        cancel.setOnClickListener(this::onCancelClick);
        //确认
        confirm.findViewById(R.id.tv_add_commodity_classify_dialog_confirm).setOnClickListener(this::onConfirmClick);
        return dialog;
    }


    //聚焦输入框
    private void focusInput(DialogInterface dialog) {
        // Focusable-in-touch-mode is needed for requestFocus to take effect on a touch device;
        // showSoftInput with flag 0 then asks for the keyboard directly.
        inputEdit.setFocusableInTouchMode(true);
        inputEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) inputEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(inputEdit, 0);
    }

    /**
     * The showing check makes a second tap on an already closed dialog do nothing.
     */
    private void onCancelClick(View view) {
        if (getDialog()!=null&&getDialog().isShowing()){
            getDialog().dismiss();
        }

    }

    private void onConfirmClick(View view) {
        // The listener gets the text with every whitespace character removed. For example, " fruit
        // snacks " becomes "fruitsnacks", and input of only spaces becomes an empty string. The
        // dialog stays open, so the listener decides whether to dismiss it.
        String input = inputEdit.getText().toString().trim();
        if (confirmListener!=null){
            //去除所有空白字符
            String content = input.replaceAll("\\s*", "");
            confirmListener.dialogConfirm(content);
        }
    }

    //隐藏键盘
    public void hideSoft(){
        // The keyboard is hidden only when the manager exists and isKeyboardVisible reports the
        // keyboard as open.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm!=null && isKeyboardVisible()) {
            imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        }
    }

    /**
     * Measures the activity's decor view, not the dialog. With a decor height of 1920 the
     * threshold is 1280, so a visible bottom of 1100 counts as keyboard open and 1920 as closed.
     * With no activity it returns true.
     */
    private boolean isKeyboardVisible(){
        FragmentActivity activity = getActivity();
        if (activity==null){
            return true;
        }
        //1. 获取DecorView
        View decorView = activity.getWindow().getDecorView();
        //2. 获取DecorView的高度
        int displayHeight = decorView.getHeight();
        //3. 获取可视区域
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        //4. 取高度的2/3作为判断阈值
        int hiddenHeight = displayHeight * 2 / 3;
        //5. 可视区域底边低于阈值时认为键盘已显示
        return rect.bottom < hiddenHeight;

    }

    public void setOnDialogConfirmListener(OnDialogConfirmListener listener){
        this.confirmListener = listener;
    }
    public interface OnDialogConfirmListener{
        void dialogConfirm(String inputString);
    }
}
