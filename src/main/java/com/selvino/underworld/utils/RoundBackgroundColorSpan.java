/*
 * An image span that draws its drawable as a backdrop and then paints the span's text centred over
 * it, in the TextView's default text colour. The text size is read from the TextView once, at
 * construction. The drawable's bounds are computed again on every draw from the measured text, so
 * the backdrop follows the text's width.
 */
package com.selvino.underworld.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.widget.TextView;

/**
 * 以图片作为背景，在其上居中绘制文本
 */
public class RoundBackgroundColorSpan extends ImageSpan {

    private int textSize = 20;
    private int color = Color.GRAY;

    private TextView mTextView;

    public RoundBackgroundColorSpan(Drawable d, TextView mTextView) {
        super(d);

        this.mTextView = mTextView;
        textSize = (int) mTextView.getTextSize();
    }

    static float textY;
    static float textboundhight;

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        String mText = text.subSequence(start, end).toString();
        // 计算文本的bounds
        Rect bounds = new Rect();
        paint.setTextSize(textSize);
        paint.getTextBounds(mText, 0, mText.length(), bounds);
        int textHeight = bounds.height();
        int textWidth = bounds.width();

        Drawable d = getDrawable();
        //按文本宽度和top放大1.3倍设置背景图片的范围
        d.setBounds(0, (int) (top * 1.3), (int) (bounds.width() * 1.3), bottom);
        super.draw(canvas, mText, start, end, x, top, y, bottom, paint);

        paint.setColor(mTextView.getTextColors().getDefaultColor());
        paint.setTypeface(Typeface.create("normal", Typeface.NORMAL));

        bounds = getDrawable().getBounds();

        //leftX+整个图片的宽度/2-text文字的宽度/2
        float leftX = x + bounds.width() / 2 - textWidth / 2;
        //文本的纵坐标按本次绘制的背景范围计算
        RoundBackgroundColorSpan.textboundhight = textHeight;
        // The baseline sits at the backdrop's vertical middle plus half the text height, which
        // centres the glyph box. Example: top -39, height 50 and text height 20 give -39 + 25 + 10
        // = -4.
        RoundBackgroundColorSpan.textY = bounds.top + bounds.height() / 2 + RoundBackgroundColorSpan.textboundhight / 2f;

        canvas.drawText(mText, leftX, RoundBackgroundColorSpan.textY, paint); // 在bounds内居中显示
    }
}
