/*
 * Converts between dp and px using the app context's display density.
 */
package com.lorrovik.shopping.utils;

import com.lorrovik.shopping.App;

/**
 * dp / px conversion with the screen density.
 */
public class DensityUtils {

    public static int dip2px(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest value: at density 2.0, 10.3 dp
        // gives 21.1 and so 21 px.
        return (int) (dp * App.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(float px) {
        return (int) (px / App.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
