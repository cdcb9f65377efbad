/*
 * Adds no behaviour of its own; each constructor hands its arguments straight to RoundImageView,
 * which does all measuring and drawing.
 */
package com.lorrovik.shopping.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The round portrait of the chat screens; drawn like RoundImageView.
 */
public class SelectableRoundedImageView extends RoundImageView {

    public SelectableRoundedImageView(Context context) {
        super(context);
    }

    public SelectableRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The style form lets layouts pass a default style attribute through unchanged.
     */
    public SelectableRoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
