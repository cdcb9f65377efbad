// Stand-in for AndroidPicker (cn.qqtheme.framework, not served by any registry): a ConfirmPopup whose content is
// a row of wheels (NumberPickers); the text and line colours set here are applied when it is shown.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import cn.qqtheme.framework.popup.ConfirmPopup;

public abstract class WheelPicker extends ConfirmPopup {

    private Integer textColorFocus;
    private Integer textColorNormal;

    public WheelPicker(Activity activity) {
        super(activity);
    }

    /** Colour of the selected row (focus) and of the rows around it (normal, Android 10 and later). */
    public void setTextColor(int textColorFocus, int textColorNormal) {
        this.textColorFocus = textColorFocus;
        this.textColorNormal = textColorNormal;
    }

    public void setTextColor(int textColor) {
        setTextColor(textColor, textColor);
    }

    /** Colour of the line between the title bar and the wheels. */
    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    protected LinearLayout newWheelRow() {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int padding = dp(10);
        row.setPadding(padding, padding, padding, padding);
        return row;
    }

    /** A wheel added to the row with an equal share of its width. */
    protected NumberPicker newWheel(LinearLayout row) {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        if (textColorNormal != null && Build.VERSION.SDK_INT >= 29) {
            wheel.setTextColor(textColorNormal);
        }
        if (textColorFocus != null) {
            for (int i = 0; i < wheel.getChildCount(); i++) {
                if (wheel.getChildAt(i) instanceof EditText) {
                    ((EditText) wheel.getChildAt(i)).setTextColor(textColorFocus);
                }
            }
        }
        row.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Shows the values on the wheel with the one at index selected. */
    protected static void fill(NumberPicker wheel, String[] values, int index) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(values.length - 1, 0));
        wheel.setDisplayedValues(values.length == 0 ? new String[]{""} : values);
        wheel.setValue(Math.max(0, Math.min(index, values.length - 1)));
        wheel.setWrapSelectorWheel(false);
    }
}
