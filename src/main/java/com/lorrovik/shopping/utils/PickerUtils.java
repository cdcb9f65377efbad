package com.lorrovik.shopping.utils;

import cn.qqtheme.framework.picker.WheelPicker;

import com.lorrovik.shopping.R;

/**
 * 选择器配色: the app's highlight colour for the selected row, the line and the submit button;
 * grey for the other rows and cancel, dark for the title.
 */
public class PickerUtils {

    public static void setTextColor(WheelPicker picker) {
        int highlight = ResUtils.getColorRes(R.color.shop_list_top_tab_text_color);
        int grey = ResUtils.getColorRes(R.color.six_color);
        picker.setTextColor(highlight, grey);
        picker.setLineColor(highlight);
        picker.setTitleTextColor(ResUtils.getColorRes(R.color.three_color));
        picker.setCancelTextColor(grey);
        picker.setSubmitTextColor(highlight);
    }
}
