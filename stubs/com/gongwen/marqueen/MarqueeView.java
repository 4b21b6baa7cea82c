// Stand-in for the com.gongwen.marqueen MarqueeView, written from this app's calls.
package com.gongwen.marqueen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * A ViewFlipper showing the views of its {@link MarqueeFactory} one after another, each sliding up
 * into place every few seconds. It flips only while it has more than one view.
 */
public class MarqueeView extends ViewFlipper {
    private static final int FLIP_INTERVAL_MS = 3000;
    private static final int ANIM_DURATION_MS = 500;

    private boolean wantFlipping;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL_MS);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        a.setDuration(ANIM_DURATION_MS);
        return a;
    }

    public void setMarqueeFactory(MarqueeFactory<? extends View, ?> factory) {
        factory.attachTo(this);
    }

    @Override
    public void startFlipping() {
        wantFlipping = true;
        if (getChildCount() > 1) {
            super.startFlipping();
        }
    }

    @Override
    public void stopFlipping() {
        wantFlipping = false;
        super.stopFlipping();
    }

    void showViews(List<? extends View> views) {
        super.stopFlipping();
        removeAllViews();
        for (View v : views) {
            if (v.getParent() instanceof ViewGroup) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
            addView(v, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER_VERTICAL));
        }
        if (wantFlipping && getChildCount() > 1) {
            super.startFlipping();
        }
    }
}
