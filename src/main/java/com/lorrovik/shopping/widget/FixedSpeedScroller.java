/*
 * Replaces every scroll duration with a fixed 300 ms on a decelerating curve, so moving one page
 * or several pages takes the same time.
 */
package com.lorrovik.shopping.widget;

import android.content.Context;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

/**
 * ViewPager scroller whose page changes always take the same time, however far they go.
 */
public class FixedSpeedScroller extends Scroller {

    private static final int DURATION = 300;

    public FixedSpeedScroller(Context context) {
        super(context, new DecelerateInterpolator());
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, DURATION);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration the caller passes is discarded in favour of DURATION.
        super.startScroll(startX, startY, dx, dy, DURATION);
    }
}
