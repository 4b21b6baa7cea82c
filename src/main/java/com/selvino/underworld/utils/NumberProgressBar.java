/*
 * Custom view that draws a thick reached line, then the integer percentage, then a thin unreached
 * line to the right edge, all on one centre line inside the padding. setMax and setProgress only
 * store values and invalidate; onDraw derives all positions from them, and onMeasure sizes the
 * height to fit the taller of the text and the reached stroke.
 */
package com.selvino.underworld.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal progress bar with its percentage written at the end of the done part.
 */
public class NumberProgressBar extends View {

    /**
     * setMax accepts only positive values, so the divisions in onDraw never divide by zero.
     */
    private int max = 100;
    private int progress;
    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        reachedPaint.setColor(0xFFFB562E);
        reachedPaint.setStrokeWidth(3 * density);
        unreachedPaint.setColor(0xFFCCCCCC);
        unreachedPaint.setStrokeWidth(2 * density);
        textPaint.setColor(0xFFFB562E);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setMax(int max) {
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public void setProgress(int progress) {
        // Clamped into 0..max; with max 100, 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // The height needed is the larger of the text height and the reached stroke, plus vertical
        // padding; resolveSize then applies the parent's constraint.
        int wanted = (int) Math.ceil(Math.max(fm.descent - fm.ascent, reachedPaint.getStrokeWidth()))
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer division drops the fraction: progress 37 of max 120 gives 3700 / 120 = 30, so
        // "30%".
        String text = progress * 100 / max + "%";
        float textWidth = textPaint.measureText(text);
        float offset = 3 * getResources().getDisplayMetrics().density;
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        // The track excludes the label and one gap on each side of it, so the label still fits at
        // 100%.
        float barWidth = right - left - textWidth - 2 * offset;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;

        // The reached part ends at its share of the track; for a 200 px track at progress 25 of
        // 100, that is 50 px from the left.
        float reachedEnd = left + barWidth * progress / max;
        if (progress > 0) {
            canvas.drawLine(left, centerY, reachedEnd, centerY, reachedPaint);
        }
        // The label follows the reached line, or starts at the left padding when nothing is
        // reached yet.
        float textStart = progress > 0 ? reachedEnd + offset : left;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Shifts the baseline so that the middle of the text lies on centerY.
        canvas.drawText(text, textStart, centerY - (fm.ascent + fm.descent) / 2, textPaint);
        float unreachedStart = textStart + textWidth + offset;
        // The unreached line is skipped when the label already reaches the right edge, as it does
        // at 100%.
        if (unreachedStart < right) {
            canvas.drawLine(unreachedStart, centerY, right, centerY, unreachedPaint);
        }
    }
}
