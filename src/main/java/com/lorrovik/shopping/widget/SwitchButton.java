/*
 * Paints its whole look in onDraw from the checked state alone, with no animation: a pill filling
 * the view and a white circle at its left or right end. The constructor removes the default
 * background and button drawable so that only this drawing shows. setChecked forces a redraw on
 * every change.
 */
package com.lorrovik.shopping.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 开关: a CompoundButton (a tap toggles it and calls its OnCheckedChangeListener) drawn as a
 * rounded track with a round thumb, green and to the right when checked.
 */
public class SwitchButton extends CompoundButton {

    private static final int COLOR_ON = 0xFF4CD964;
    private static final int COLOR_OFF = 0xFFE5E5E5;
    private static final int COLOR_THUMB = 0xFFFFFFFF;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackground(null);
        setButtonDrawable(null);
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The 50x30dp default applies only when the parent leaves the size open. resolveSize keeps
        // an exact spec and caps the default at an at-most bound.
        int width = resolveSize((int) (50 * density), widthMeasureSpec);
        int height = resolveSize((int) (30 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        // Half the height, so the track's ends are semicircles and the thumb's centre sits on the
        // vertical middle.
        float radius = height / 2f;
        track.set(0, 0, width, height);
        paint.setColor(isChecked() ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(track, radius, radius, paint);
        // 8% of the height is left around the thumb. At 90px high: radius 45, inset 7.2, thumb
        // radius 37.8.
        float inset = height * 0.08f;
        float thumbRadius = radius - inset;
        // The centre sits one radius in from the chosen end, so the thumb lines up with the
        // track's rounded end.
        float cx = isChecked() ? width - radius : radius;
        paint.setColor(COLOR_THUMB);
        canvas.drawCircle(cx, radius, thumbRadius, paint);
    }
}
