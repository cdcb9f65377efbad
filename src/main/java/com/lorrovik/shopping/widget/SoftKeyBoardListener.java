/*
 * Detects the soft keyboard opening and closing by watching the height of the activity's visible
 * window frame on each global layout pass. Drops or rises of more than 200 pixels go to the
 * registered callback. setListener builds the detector and then attaches the callback.
 */
package com.lorrovik.shopping.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 *  监听键盘的打开和隐藏
 */
public class SoftKeyBoardListener {
    private View decorView;
    private OnSoftKeyBoardChangeListener listener;
    public SoftKeyBoardListener(Activity activity) {
        //获取activity的根视图
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //获取当前根视图在屏幕上显示的大小
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                int height = r.height();
                // lastHeight starts at the int default 0, so the first layout only records a
                // baseline height and reports nothing.
                if(lastHeight==0){
                    lastHeight = height;
                    return;
                }
                if(lastHeight==height){
                    return;
                }

                // For example, a height going from 1800 to 1000 reports keyBoardShow(800). Changes
                // of 200 or less leave lastHeight unchanged, so small shifts are measured against
                // the old baseline.
                if(lastHeight-height>200){
                    if (listener!=null){
                        listener.keyBoardShow(lastHeight-height);
                    }
                    lastHeight = height;
                    return;
                }
                // This is the reverse case: 1000 back to 1800 reports keyBoardHide(800).
                if (height-lastHeight>200){
                    if (listener!=null){
                        listener.keyBoardHide(height-lastHeight);
                    }
                    lastHeight = height;
                    return;
                }
            }
        });
    }
    int lastHeight;
    /**
     * The listener field is read only when a layout happens, so setting it after the constructor
     * still catches later changes.
     */
    private void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener listener){
        this.listener=listener;
    }

    public static void setListener(Activity activity ,OnSoftKeyBoardChangeListener listener){
        SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(activity);
        softKeyBoardListener.setOnSoftKeyBoardChangeListener(listener);
    }

    public interface OnSoftKeyBoardChangeListener{
        void keyBoardShow(int height);
        void keyBoardHide(int height);
    }

}
