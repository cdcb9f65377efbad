/*
 * Animates ViewPager pages so the current page and pages leaving left stay full size, while pages
 * to the right are pulled back behind it and shrink toward half size. Pages beyond about two
 * positions away are hidden.
 */
package com.lorrovik.shopping.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * ViewPager动画效果类
 */

public class MyViewPagerPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.5f;//两侧的ViewPager起始的尺寸

    @Override
    public void transformPage(View page, float position) {

        int pageWidth = page.getWidth();
        if (position < -1) { // 跳出范围
            // [-Infinity,-1)
            // 屏幕左外

            page.setAlpha(0);
        } else if (position <= 0) { // [-1,0]
            // 屏幕内左移
            page.setAlpha(1);
            page.setTranslationX(0);
            page.setScaleX(1);
            page.setScaleY(1);

        } else if (position <= 1) { // (0,1]
            // 屏幕内右移
            page.setAlpha(1);
            // Shifting by -pageWidth times position cancels the page's normal offset, so it stays
            // under the current page rather than beside it.
            page.setTranslationX(pageWidth * -position);
            // At position 0.5 this gives 0.5 + 0.5 × 0.5 = 0.75, and at position 1 it reaches
            // MIN_SCALE, 0.5.
            float scaleFactor = MIN_SCALE
                    + (1 - MIN_SCALE) * (1 - Math.abs(position));
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
        } else if (position < 1.7) { // (1,1.7)
            // 缩小
            page.setAlpha(1);
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
            page.setTranslationX(-pageWidth);
        } else if (position < 2) { // [1.7,2)
            page.setAlpha(1);
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
            // At 1.7 this gives -1 × pageWidth, matching the branch above, and it eases to -0.7 ×
            // pageWidth as position nears 2.
            page.setTranslationX(pageWidth * (position - 2.7f));

        } else {
            page.setAlpha(0);
        }
    }
}
