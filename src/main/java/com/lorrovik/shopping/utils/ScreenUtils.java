/*
 * Reads screen size through the application context from App, reads the status bar height, and
 * keeps a focused view inside a scroll view above the soft keyboard. autoScrollView registers a
 * global-layout listener, and on each layout pass adjustScrollOffset compares the root view's
 * height with the visible window frame. While more than 150 pixels are hidden it adds the focused
 * view's overlap to a static running offset and scrolls to it; otherwise it resets the offset to
 * 0. That offset is one static value shared by every scroll view registered here.
 */
package com.lorrovik.shopping.utils;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.lorrovik.shopping.App;

public class ScreenUtils {
    /**
     * Running total of scrolling across layout passes, needed because scrollTo takes an absolute
     * position.
     */
    private static int scrollOffset;

    /**
     * 获取屏幕的宽度
     */
    public static int getScreenWidth() {
        WindowManager windowManager = (WindowManager) App.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 获取屏幕的高度
     */
    public static int getScreenHeight() {
        WindowManager windowManager = (WindowManager) App.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * 获取状态栏的高度
     */
    public static int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform dimen by name; a missing resource gives id 0, and the method then
        // returns 0.
        int resourceId = App.getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = App.getContext().getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 布局监听，根据键盘占用的高度和focusView的位置算出应该滚动的y值
     */
    public static void autoScrollView(final View scrollView, final View focusView) {
        // Each call adds another listener, and none is removed here, so it fires on every layout
        // pass of that view tree.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(() ->adjustScrollOffset(scrollView, focusView));
    }

    /**
     * 调整滚动偏移量
     */
    private static void adjustScrollOffset(View scrollView, View focusView) {
        //获取到当前界面可视部分
        Rect r = new Rect();
        scrollView.getWindowVisibleDisplayFrame(r);

        int screenHeight = scrollView.getRootView().getHeight();
        // Height hidden below the visible frame, e.g. root 1920 and r.bottom 1100 give 820.
        int keyHeight = screenHeight - r.bottom;

        // Only a gap above 150 pixels counts as an open keyboard; smaller gaps reset the scroll to
        // the top.
        if (keyHeight > 150) {
            int[] location = new int[2];
            focusView.getLocationInWindow(location);
            //算出当前焦点view的底部的y值与可视区域底部的差值，即需要再滚动的距离
            int viewFirstY = location[1] + focusView.getHeight() - r.bottom;
            scrollOffset = scrollOffset + viewFirstY;

        } else {
            scrollOffset = 0;
        }
        scrollView.scrollTo(0, scrollOffset);
    }
}
