/*
 * Builds a full-width bottom dialog in code with three stacked text rows. The first two rows have
 * no listener until the owner sets one through the two setters, while the last row dismisses the
 * dialog. The window is pinned to the bottom with a transparent background, so only the white rows
 * show.
 */
package com.lorrovik.shopping.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bottom menu for a picture: "Take photo" (confirm listener), "Choose from album" (middle
 * listener) and cancel, which closes the menu. Its views are built here.
 */
public class BottomMenuDialog extends Dialog {

    /**
     * Kept as fields so listeners can be attached after construction through setConfirmListener
     * and setMiddleListener.
     */
    private final TextView confirmView;
    private final TextView middleView;

    public BottomMenuDialog(Context context) {
        super(context);
        // Must come before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        confirmView = addItem(content, "Take photo");
        middleView = addItem(content, "Choose from album");
        addItem(content, context.getString(android.R.string.cancel)).setOnClickListener(v -> dismiss());
        setContentView(content);

        Window window = getWindow();
        // The transparent background drops the default dialog frame, and a MATCH_PARENT width
        // stretches the rows edge to edge.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static TextView addItem(LinearLayout parent, String text) {
        Context context = parent.getContext();
        // Converts 14dp to pixels; at density 2.0 that is 28 px on each side.
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        TextView item = new TextView(context);
        item.setText(text);
        item.setTextSize(16);
        item.setTextColor(Color.BLACK);
        item.setGravity(Gravity.CENTER);
        item.setPadding(padding, padding, padding, padding);
        parent.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return item;
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmView.setOnClickListener(listener);
    }

    public void setMiddleListener(View.OnClickListener listener) {
        middleView.setOnClickListener(listener);
    }
}
