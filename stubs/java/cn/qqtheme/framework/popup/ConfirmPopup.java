// Stand-in for AndroidPicker (cn.qqtheme.framework, not served by any registry): a dialog with a title bar, a
// content view from the subclass and cancel/submit buttons; the colours set here are applied when it is shown.
package cn.qqtheme.framework.popup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class ConfirmPopup {

    protected final Activity activity;
    private CharSequence titleText = "";
    private Integer titleTextColor;
    private Integer cancelTextColor;
    private Integer submitTextColor;
    /** Colour of the line under the title bar. */
    protected int lineColor = Color.LTGRAY;

    public ConfirmPopup(Activity activity) {
        this.activity = activity;
    }

    public void setTitleText(CharSequence titleText) {
        this.titleText = titleText;
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public void setCancelTextColor(int cancelTextColor) {
        this.cancelTextColor = cancelTextColor;
    }

    public void setSubmitTextColor(int submitTextColor) {
        this.submitTextColor = submitTextColor;
    }

    /** The view between the title bar and the buttons, made anew for every show. */
    protected abstract View makeCenterView();

    /** Called when the submit button is pressed. */
    protected abstract void onSubmit();

    public void show() {
        LinearLayout header = new LinearLayout(activity);
        header.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(activity);
        title.setText(titleText);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setGravity(Gravity.CENTER);
        int padding = dp(14);
        title.setPadding(padding, padding, padding, padding);
        if (titleTextColor != null) {
            title.setTextColor(titleTextColor);
        }
        header.addView(title);
        View line = new View(activity);
        line.setBackgroundColor(lineColor);
        header.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(1)));

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setCustomTitle(header)
                .setView(makeCenterView())
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, which) -> onSubmit())
                .create();
        dialog.show();
        if (cancelTextColor != null) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(cancelTextColor);
        }
        if (submitTextColor != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(submitTextColor);
        }
    }

    protected int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics());
    }
}
