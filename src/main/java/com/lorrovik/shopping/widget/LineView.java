/*
 * Draws a horizontal progress bar with rounded corners: a full-size track, then a filled bar from
 * the left edge whose width is the current value's share of the maximum. Colours, maximum,
 * starting value and corner radius come from XML attributes, with defaults otherwise.
 * onSizeChanged records the size and the track rectangle that onDraw relies on. startAnim moves
 * the value from zero to a target over time and requests a redraw on each animation frame.
 */
package com.lorrovik.shopping.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.utils.ResUtils;

/**
 * 圆角进度条
 **/
public class LineView extends View {
    /**
     * One shared paint; onDraw switches its colour between the track and the progress bar.
     */
    private Paint paint;
    private float maxValue;
    private float value;
    private int viewWidth;
    private int viewHeight;
    private int progressColor;
    private int trackColor;
    private float cornerRadius;
    private RectF progressRect;
    private RectF backgroundRect;
    private static final int DEFAULT_VALUE = 0;
    private static final int DEFAULT_MAX_VALUE = 100;
    private static final float DEFAULT_CORNER_RADIUS = 30.0F;
    private static final int DEFAULT_PROGRESS_COLOR;
    private static final int DEFAULT_TRACK_COLOR;

    public LineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LineView);
        this.maxValue = typedArray.getFloat(R.styleable.LineView_lineMaxValue, DEFAULT_MAX_VALUE);
        this.value = typedArray.getFloat(R.styleable.LineView_lineCurrentValue, DEFAULT_VALUE);
        this.progressColor = typedArray.getColor(R.styleable.LineView_lineForegroundColor, DEFAULT_PROGRESS_COLOR);
        this.trackColor = typedArray.getColor(R.styleable.LineView_lineBackgroundColor, DEFAULT_TRACK_COLOR);
        // The default radius of 30 dp is turned into pixels with the display metrics, so it looks
        // the same size on any screen density.
        this.cornerRadius = typedArray.getDimension(R.styleable.LineView_lineRadius, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_CORNER_RADIUS, this.getResources().getDisplayMetrics()));
        typedArray.recycle();
        // Children that call the three-argument constructor get their paint set up here too.
        this.initPaint();
    }

    public LineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineView(Context context) {
        this(context, null);
    }

    private void initPaint() {
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    public void setLineMaxValue(float lineMaxValue) {
        // Nothing is redrawn here; the new maximum is used on the next draw.
        this.maxValue = lineMaxValue;
    }

    /**
     * The bar grows from 0 to the target after a 200 ms delay, over 1000 ms, speeding up as it
     * goes; each frame calls updateValue.
     */
    public void startAnim(final float value) {
        ValueAnimator valueAnimator = ObjectAnimator.ofFloat(new float[]{0.0F, value});
        valueAnimator.addUpdateListener((animation) -> {
            this.updateValue(value, animation);
        });
        valueAnimator.setStartDelay(200L);
        valueAnimator.setDuration(1000L);
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        valueAnimator.start();
    }

    private void updateValue(float value, ValueAnimator animation) {
        // The value is the animation fraction times the target, e.g. a fraction of 0.5 with a
        // target of 80 gives 40.
        this.value = animation.getAnimatedFraction() * value;
        // postInvalidate asks for the redraw from any thread, not just the UI thread.
        this.postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The track covers the whole view, from the top-left corner to the measured width and
        // height.
        this.viewWidth = this.getMeasuredWidth();
        this.viewHeight = this.getMeasuredHeight();
        // The background rect is built on the first size change and updated on later ones, from the measured size.
        if (this.backgroundRect == null) {
            this.backgroundRect = new RectF(0.0F, 0.0F, (float)this.viewWidth, (float)this.viewHeight);
        } else {
            this.backgroundRect.set(0.0F, 0.0F, (float)this.viewWidth, (float)this.viewHeight);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        this.paint.setColor(this.trackColor);
        // Bar width is width × value / max, e.g. a 400 px view with value 25 and max 100 gives 100
        // px.
        float overallValue = (float)this.viewWidth * this.value / this.maxValue;
        // The track is drawn first so the progress bar is painted over it.
        canvas.drawRoundRect(this.backgroundRect, this.cornerRadius, this.cornerRadius, this.paint);
        this.paint.setColor(this.progressColor);
        this.progressRect = new RectF(0.0F, 0.0F, overallValue, (float)this.viewHeight);
        canvas.drawRoundRect(this.progressRect, this.cornerRadius, this.cornerRadius, this.paint);
    }

    static {
        DEFAULT_PROGRESS_COLOR = ResUtils.getColorRes(R.color.my_fragment_gray_bg_color);
        // The default progress colour comes from an app resource, and the default track colour is
        // white.
        DEFAULT_TRACK_COLOR = Color.WHITE;
    }
}
