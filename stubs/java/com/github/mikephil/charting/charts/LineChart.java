// Stand-in for MPAndroidChart (not served by any registry): a line chart drawn plainly on a Canvas:
// the data sets' lines (linear or cubic), optional fill, point circles and values, the left axis'
// grid and labels, the x labels below, and the marker over a tapped point.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Draws far less than the library's chart: no right axis (only a margin is reserved for it), no
 * legend or description, and no axis lines. There is also no drag or pinch zoom, because
 * setDragEnabled only stores its flag.
 */
public class LineChart extends View {

    private static final int Y_LABEL_COUNT = 5;
    private static final int MAX_X_LABELS = 7;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat labelFormat = new DecimalFormat("#.##");

    private LineData data;
    private MarkerView marker;
    private Highlight highlight;
    private boolean drawGridBackground;
    private boolean drawBorders;
    private boolean dragEnabled = true;
    private boolean touchEnabled = true;
    private float phaseX = 1f;
    private float phaseY = 1f;

    private float minX, maxX, minY, maxY;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setData(LineData data) {
        this.data = data;
        highlight = null;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setDrawGridBackground(boolean drawGridBackground) {
        this.drawGridBackground = drawGridBackground;
    }

    public void setDrawBorders(boolean drawBorders) {
        this.drawBorders = drawBorders;
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    /** Reveals the points from left to right. */
    public void animateX(int durationMillis) {
        animatePhase(durationMillis, true);
    }

    /** Grows the values from the bottom. */
    public void animateY(int durationMillis) {
        animatePhase(durationMillis, false);
    }

    private void animatePhase(int durationMillis, boolean x) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            if (x) {
                phaseX = (float) a.getAnimatedValue();
            } else {
                phaseY = (float) a.getAnimatedValue();
            }
            invalidate();
        });
        animator.start();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private boolean hasEntries() {
        if (data == null) {
            return false;
        }
        for (int i = 0; i < data.getDataSetCount(); i++) {
            if (!data.getDataSetByIndex(i).getEntries().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /** Works out the value ranges and the content rectangle. */
    private void computeBounds() {
        minX = Float.MAX_VALUE;
        maxX = -Float.MAX_VALUE;
        minY = Float.MAX_VALUE;
        maxY = -Float.MAX_VALUE;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            for (Entry e : data.getDataSetByIndex(i).getEntries()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        if (xAxis.getAxisMinimum() != null) {
            minX = xAxis.getAxisMinimum();
        }
        if (axisLeft.getAxisMinimum() != null) {
            minY = axisLeft.getAxisMinimum();
        }
        maxX = Math.max(maxX, minX + 1);
        // The top gets a fixed headroom of 15% of the data range and the bottom gets none, unlike
        // the library's configurable top and bottom spacing; for values 0 to 10 the axis runs from
        // 0 to 11.5.
        maxY = maxY <= minY ? minY + 1 : maxY + (maxY - minY) * 0.15f;
        float left = dp(axisLeft.isEnabled() ? 36 : 12);
        float right = dp(axisRight.isEnabled() ? 36 : 16);
        RectF content = viewPortHandler.getContentRect();
        content.set(left, dp(16), getWidth() - right, getHeight() - dp(xAxis.isEnabled() ? 24 : 8));
    }

    private float toPixelX(float x) {
        RectF content = viewPortHandler.getContentRect();
        return content.left + (x - minX) / (maxX - minX) * content.width();
    }

    private float toPixelY(float y) {
        RectF content = viewPortHandler.getContentRect();
        return content.bottom - (y * phaseY - minY) / (maxY - minY) * content.height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data, or only empty data sets, nothing at all is drawn, while the library writes
        // its no-data text on the chart when no data is set.
        if (!hasEntries()) {
            return;
        }
        computeBounds();
        RectF content = viewPortHandler.getContentRect();
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFF0F0F0);
            canvas.drawRect(content, paint);
        }
        drawYAxis(canvas, content);
        drawXLabels(canvas, content);
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(1));
            paint.setColor(0xFF000000);
            canvas.drawRect(content, paint);
        }
        for (int i = 0; i < data.getDataSetCount(); i++) {
            drawDataSet(canvas, content, data.getDataSetByIndex(i), i);
        }
        drawMarker(canvas);
    }

    private void drawYAxis(Canvas canvas, RectF content) {
        paint.setTextSize(dp(axisLeft.getTextSize()));
        paint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i <= Y_LABEL_COUNT; i++) {
            // Labels split the raw range into five equal steps, without the library's rounding of
            // the interval to round numbers; for an axis of 0 to 11.5 they read 0, 2.3, 4.6, 6.9,
            // 9.2 and 11.5.
            float value = minY + (maxY - minY) * i / Y_LABEL_COUNT;
            float y = content.bottom - content.height() * i / Y_LABEL_COUNT;
            if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled()) {
                float[] dash = axisLeft.getGridDash();
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(dp(0.5f));
                paint.setColor(0xFFCCCCCC);
                paint.setPathEffect(dash == null ? null : new DashPathEffect(new float[]{dash[0], dash[1]}, dash[2]));
                Path line = new Path();
                line.moveTo(content.left, y);
                line.lineTo(content.right, y);
                canvas.drawPath(line, paint);
                paint.setPathEffect(null);
            }
            if (axisLeft.isEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(0xFF666666);
                String label = axisLeft.getValueFormatter() != null
                        ? axisLeft.getValueFormatter().getFormattedValue(value, axisLeft) : labelFormat.format(value);
                canvas.drawText(label, content.left - dp(4), y + paint.getTextSize() / 3, paint);
            }
        }
    }

    private void drawXLabels(Canvas canvas, RectF content) {
        if (!xAxis.isEnabled()) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF666666);
        paint.setTextSize(dp(xAxis.getTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        float step = xAxis.getGranularity();
        int count = (int) ((maxX - minX) / step) + 1;
        if (count > MAX_X_LABELS) {
            step *= (float) Math.ceil((double) count / MAX_X_LABELS);
        }
        float lastX = maxX;
        if (data.getDataSetCount() > 0 && !data.getDataSetByIndex(0).getEntries().isEmpty()) {
            List<Entry> entries = data.getDataSetByIndex(0).getEntries();
            lastX = entries.get(entries.size() - 1).getX();
        }
        for (float x = minX; x <= lastX; x += step) {
            String label = xAxis.getValueFormatter() != null
                    ? xAxis.getValueFormatter().getFormattedValue(x, xAxis) : labelFormat.format(x);
            canvas.drawText(label, toPixelX(x), content.bottom + dp(4) + paint.getTextSize(), paint);
        }
    }

    private void drawDataSet(Canvas canvas, RectF content, LineDataSet set, int index) {
        List<Entry> entries = set.getEntries();
        int shown = Math.max(1, (int) Math.ceil(entries.size() * phaseX));
        Path line = new Path();
        for (int i = 0; i < shown; i++) {
            float x = toPixelX(entries.get(i).getX());
            float y = toPixelY(entries.get(i).getY());
            if (i == 0) {
                line.moveTo(x, y);
            } else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                float prevX = toPixelX(entries.get(i - 1).getX());
                float prevY = toPixelY(entries.get(i - 1).getY());
                float midX = (prevX + x) / 2;
                // Both control points sit halfway between the neighbours, at the previous and
                // current heights, rather than following the library's intensity-based curve, so
                // cubic lines are shaped differently.
                line.cubicTo(midX, prevY, midX, y, x, y);
            } else {
                line.lineTo(x, y);
            }
        }
        if (set.isDrawFilledEnabled() && shown > 1) {
            Path fill = new Path(line);
            fill.lineTo(toPixelX(entries.get(shown - 1).getX()), content.bottom);
            fill.lineTo(toPixelX(entries.get(0).getX()), content.bottom);
            fill.close();
            canvas.save();
            canvas.clipPath(fill);
            if (set.getFillDrawable() != null) {
                set.getFillDrawable().setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                set.getFillDrawable().draw(canvas);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor());
                paint.setAlpha(85);
                canvas.drawRect(content, paint);
                paint.setAlpha(255);
            }
            canvas.restore();
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(set.getLineWidth()));
        paint.setColor(set.getColor());
        canvas.drawPath(line, paint);

        paint.setTextSize(dp(set.getValueTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        float radius = dp(set.getCircleRadius());
        for (int i = 0; i < shown; i++) {
            Entry e = entries.get(i);
            float x = toPixelX(e.getX());
            float y = toPixelY(e.getY());
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getCircleColor());
            canvas.drawCircle(x, y, radius, paint);
            if (set.isDrawCircleHoleEnabled()) {
                paint.setColor(0xFFFFFFFF);
                canvas.drawCircle(x, y, radius / 2, paint);
            }
            // Every shown point gets its value text, whereas the library skips values when more
            // entries are visible than the chart's maximum visible count.
            String value = set.getValueFormatter() != null
                    ? set.getValueFormatter().getFormattedValue(e.getY(), e, index, viewPortHandler) : labelFormat.format(e.getY());
            paint.setColor(set.getColor());
            canvas.drawText(value, x, y - radius - dp(3), paint);
        }
    }

    private void drawMarker(Canvas canvas) {
        if (marker == null || highlight == null) {
            return;
        }
        Entry entry = findEntry(highlight);
        if (entry == null) {
            return;
        }
        marker.refreshContent(entry, highlight);
        MPPointF offset = marker.getOffset();
        float left = toPixelX(entry.getX()) + offset.x;
        float top = toPixelY(entry.getY()) + offset.y;
        left = Math.max(0, Math.min(left, getWidth() - marker.getWidth()));
        top = Math.max(0, Math.min(top, getHeight() - marker.getHeight()));
        canvas.save();
        canvas.translate(left, top);
        marker.draw(canvas);
        canvas.restore();
    }

    private Entry findEntry(Highlight h) {
        if (h.getDataSetIndex() >= data.getDataSetCount()) {
            return null;
        }
        for (Entry e : data.getDataSetByIndex(h.getDataSetIndex()).getEntries()) {
            if (e.getX() == h.getX() && e.getY() == h.getY()) {
                return e;
            }
        }
        return null;
    }

    /** A tap highlights the nearest point (a second tap on it clears the highlight). */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !hasEntries()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            computeBounds();
            Highlight nearest = null;
            float best = Float.MAX_VALUE;
            for (int i = 0; i < data.getDataSetCount(); i++) {
                for (Entry e : data.getDataSetByIndex(i).getEntries()) {
                    // The nearest point is chosen by straight pixel distance over all sets, and no
                    // value-selected listener is told. The library picks by x first and reports
                    // the choice to its listener.
                    float distance = (float) Math.hypot(toPixelX(e.getX()) - event.getX(), toPixelY(e.getY()) - event.getY());
                    if (distance < best) {
                        best = distance;
                        nearest = new Highlight(e.getX(), e.getY(), i);
                    }
                }
            }
            boolean same = highlight != null && nearest != null && highlight.getX() == nearest.getX()
                    && highlight.getY() == nearest.getY() && highlight.getDataSetIndex() == nearest.getDataSetIndex();
            highlight = same ? null : nearest;
            invalidate();
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
