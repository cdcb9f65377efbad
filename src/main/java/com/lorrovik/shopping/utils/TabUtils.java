package com.lorrovik.shopping.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;

import com.lorrovik.shopping.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

import java.util.List;

/**
 * 标签页: one tab per title on the indicator, tied to the pager; the selected tab in the app's
 * highlight colour, the others in grey.
 */
public class TabUtils {

    public static void initTab(Context context, ViewPager viewPager, MagicIndicator magicIndicator, List<String> titles) {
        magicIndicator.bind(viewPager, titles,
                ContextCompat.getColor(context, R.color.six_color),
                ContextCompat.getColor(context, R.color.shop_list_top_tab_text_color));
    }
}
