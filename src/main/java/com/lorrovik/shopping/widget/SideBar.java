package com.lorrovik.shopping.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The A-Z index beside the contact list: the IM kit's index bar (setTextView,
 * setOnTouchingLetterChangedListener) under the app's own widget name.
 */
public class SideBar extends io.rong.imkit.mention.SideBar {

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
