/*
 * Hides the usual EditText look (no background, no cursor, no long-press menu) and paints six
 * outlined boxes across the width instead. A dot goes in each box that has been filled. Input is
 * numeric and password-typed, and a length filter stops it at six characters. A TextWatcher calls
 * the listener whenever the text reaches exactly six. onMeasure makes the view at least one
 * box-width tall, so the boxes come out square or taller.
 */
package com.lorrovik.shopping.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * 密码/验证码输入框: six digit boxes. The digits are typed into this EditText (at most six,
 * shown as dots) and drawn one per box; when the sixth is in, the listener gets the code.
 */
public class VerificationCodeView extends AppCompatEditText {

    private static final int LENGTH = 6;

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnCodeFinishListener listener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        // Passes the theme's EditText style, so the view starts from normal EditText defaults
        // before the constructor overrides them.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public VerificationCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setCursorVisible(false);
        setLongClickable(false);
        setBackground(null);
        boxPaint.setStyle(Paint.Style.STROKE);
        // Makes the stroke one dp wide, in pixels.
        boxPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        boxPaint.setColor(0xFFCCCCCC);
        dotPaint.setColor(0xFF333333);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every change that leaves six characters. Deleting a digit and typing it
                // again calls the listener a second time. With no listener set, nothing happens.
                if (s.length() == LENGTH && listener != null) {
                    listener.onComplete(s.toString());
                }
            }
        });
    }

    public void setOnCodeFinishListener(OnCodeFinishListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // Height is at least a sixth of the width. At 600px wide that is 100px, so each box is
        // 100x100 unless the text's own measured height is larger.
        int height = resolveSize(Math.max(getMeasuredHeight(), width / LENGTH), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float box = (float) getWidth() / LENGTH;
        // Each outline is inset by half its stroke, so the stroke is not clipped at the view's
        // edges.
        float half = boxPaint.getStrokeWidth() / 2;
        // Dots follow how many characters are typed, never their values.
        int typed = getText() == null ? 0 : getText().length();
        for (int i = 0; i < LENGTH; i++) {
            canvas.drawRect(i * box + half, half, (i + 1) * box - half, getHeight() - half, boxPaint);
            if (i < typed) {
                // The dot radius is an eighth of the box's shorter side; a 100x100 box gives
                // 12.5px.
                canvas.drawCircle(i * box + box / 2, getHeight() / 2f, Math.min(box, getHeight()) / 8, dotPaint);
            }
        }
    }

    public interface OnCodeFinishListener {
        void onComplete(String code);
    }
}
