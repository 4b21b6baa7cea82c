package com.selvino.underworld.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * An EditText for an SMS code shown as one box per digit. The number of boxes is the layout's
 * android:maxLength (4 if none is set). The listener hears every change and, once all boxes are
 * filled, textCompleted.
 */
public class SeparatedEditText extends AppCompatEditText {

    public interface TextChangedListener {
        void textChanged(CharSequence content);

        void textCompleted(CharSequence content);
    }

    private static final int DEFAULT_COUNT = 4;

    private TextChangedListener textChangedListener;
    private int count;
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();

    public SeparatedEditText(Context context) {
        this(context, null);
    }

    public SeparatedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // the attribute, not getFilters(): EditText has a length filter of its own (5000) on SDK 35
        count = attrs == null ? DEFAULT_COUNT
                : attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", DEFAULT_COUNT);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(count)});
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setCursorVisible(false);
        setBackgroundColor(Color.TRANSPARENT);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(dp(1));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(getCurrentTextColor());
    }

    public void setTextChangedListener(TextChangedListener textChangedListener) {
        this.textChangedListener = textChangedListener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // also runs inside the super constructor, before the listener can be set
        if (textChangedListener != null) {
            if (text.length() == count) {
                textChangedListener.textCompleted(text);
            } else {
                textChangedListener.textChanged(text);
            }
        }
        invalidate();
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // the digits are typed and erased at the end only
        if (getText() != null && (selStart != getText().length() || selEnd != getText().length())) {
            setSelection(getText().length());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // the real text and cursor are not drawn: the boxes and digits replace them
        float gap = dp(10);
        float size = Math.min((getWidth() - gap * (count - 1)) / count, getHeight() - dp(2));
        float left = (getWidth() - size * count - gap * (count - 1)) / 2;
        float top = (getHeight() - size) / 2;
        textPaint.setTextSize(Math.min(getTextSize(), size * 0.6f));
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        CharSequence text = getText() == null ? "" : getText();
        for (int i = 0; i < count; i++) {
            float x = left + i * (size + gap);
            box.set(x + dp(0.5f), top + dp(0.5f), x + size - dp(0.5f), top + size - dp(0.5f));
            // the box that takes the next digit is marked
            boxPaint.setColor(i == text.length() && isFocused() ? 0xFFFB562E : 0xFFCCCCCC);
            canvas.drawRoundRect(box, dp(4), dp(4), boxPaint);
            if (i < text.length()) {
                float baseline = top + size / 2 - (fm.ascent + fm.descent) / 2;
                canvas.drawText(String.valueOf(text.charAt(i)), x + size / 2, baseline, textPaint);
            }
        }
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
