package com.lorrovik.shopping.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorrovik.shopping.utils.ActivityManager;

/**
 * A PopupWindow over a layout: full width and wrapped height by default, focusable, closed by a
 * touch outside. Views of the layout are reached by id.
 */
public class CommonPopupWindow extends PopupWindow {

    private final Activity activity;
    private final SparseArray<View> views = new SparseArray<>();

    public CommonPopupWindow(int layoutResId, Activity activity) {
        super(LayoutInflater.from(activity).inflate(layoutResId, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = getContentView().findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public void setText(int id, CharSequence text) {
        TextView textView = getView(id);
        textView.setText(text);
    }

    public void setOnViewClickListener(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
    }

    /**
     * A parent that is not in a window (e.g. a layout inflated just to anchor the popup) is
     * replaced by the activity's window.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (parent.getWindowToken() == null) {
            parent = activity.getWindow().getDecorView();
        }
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Over the window of the app's top activity, the screen that asks; layoutResId names the screen's
     * layout it is shown over.
     */
    public void showAtLocation(int layoutResId, int gravity, int x, int y) {
        showAtLocation(ActivityManager.getTopActivity().getWindow().getDecorView(), gravity, x, y);
    }

    /**
     * Shows the popup just above the anchor, centred on it.
     */
    public void showTopCenter(View anchor) {
        View content = getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int x = location[0] + (anchor.getWidth() - content.getMeasuredWidth()) / 2;
        int y = location[1] - content.getMeasuredHeight();
        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }
}
