/*
 * Resizes an activity's root content view so the soft keyboard does not cover it. assistActivity
 * builds an instance whose global-layout listener, registered on the first child of
 * android.R.id.content, keeps it reachable. The first layout pass records the original height, and
 * each later pass in which the visible frame height changed sets the layout height to the visible
 * area while the keyboard takes over a quarter of the root, or back to the original otherwise. It
 * needs setContentView to have run first so the content frame has a child.
 */
package com.lorrovik.shopping.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 主要功能：防止键盘挡住输入框
 */
public class SoftHideKeyBoardUtils {

    private View contentView;
    private int statusBarOffset;
    private FrameLayout.LayoutParams contentParams;
    private boolean firstLayout = true;
    private int previousVisibleHeight;  //上一次view的高度
    private int originalHeight;         //最初content view的高度(即获取到键盘没有弹出时view的高度)

    public static void assistActivity (Activity activity) {
        new SoftHideKeyBoardUtils(activity);
    }

    /**
     * 构造方法
     */
    private SoftHideKeyBoardUtils(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        //获取根部view
        contentView = content.getChildAt(0);
        //获取键盘与窗口的状态
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(() -> onGlobalLayout());
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private void onGlobalLayout() {
        if (firstLayout) {
            // Taken once, on the first layout pass, while the keyboard is taken to be closed.
            originalHeight = contentView.getHeight();
            firstLayout = false;
        }
        adjustContentHeight();
    }

    private void adjustContentHeight() {
        int newVisibleHeight = getVisibleHeight();
        // previousVisibleHeight starts at 0, so the first pass always adjusts; an unchanged height
        // skips requestLayout, so the layout pass it triggers does not start another resize.
        if (newVisibleHeight != previousVisibleHeight) {
            int rootViewHeight = contentView.getRootView().getHeight();
            // Example: root 1920 and visible 1000 give a difference of 920, above 1920/4 = 480, so
            // the height becomes 1000 plus statusBarOffset.
            int diffHeight = rootViewHeight - newVisibleHeight;
            //说明键盘弹出了，占了4分之一以上的空间
            if (diffHeight > (rootViewHeight / 4)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    //加上状态栏偏移量
                    contentParams.height = rootViewHeight - diffHeight + statusBarOffset;
                } else {
                    contentParams.height = rootViewHeight - diffHeight;
                }
            } else {
                contentParams.height = originalHeight;
            }
            // Without requestLayout the new height would not be applied until some other change
            // forced a layout.
            contentView.requestLayout();
            previousVisibleHeight = newVisibleHeight;
        }
    }

    /**
     * 获取可视高度
     */
    private int getVisibleHeight() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        // Height of the visible window frame, which shrinks by the part the keyboard covers.
        return (rect.bottom - rect.top);
    }
}
