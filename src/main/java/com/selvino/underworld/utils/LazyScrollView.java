package com.selvino.underworld.utils;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A NestedScrollView (lists inside it are measured at their full height) that reports its
 * scrolling to an OnScrollListener: every change of position, that it is scrolling, and when it
 * has come to rest.
 */
public class LazyScrollView extends NestedScrollView {

    public interface OnScrollListener {
        void onScrollStopped();

        void onScrolling();

        void onScrollChanged(int x, int y, int oldx, int oldy);
    }

    private static final int STOP_CHECK_DELAY = 100;

    private OnScrollListener onScrollListener;
    private int lastScrollY = -1;

    private final Runnable stopCheck = new Runnable() {
        @Override
        public void run() {
            if (getScrollY() == lastScrollY) {
                lastScrollY = -1;
                if (onScrollListener != null) {
                    onScrollListener.onScrollStopped();
                }
            } else {
                lastScrollY = getScrollY();
                postDelayed(this, STOP_CHECK_DELAY);
            }
        }
    };

    public LazyScrollView(Context context) {
        super(context);
    }

    public LazyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScrollChanged(l, t, oldl, oldt);
            onScrollListener.onScrolling();
        }
        checkStop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            checkStop();
        }
        return super.onTouchEvent(ev);
    }

    // Polls the position until it stays the same for one check interval (flings keep moving).
    private void checkStop() {
        removeCallbacks(stopCheck);
        lastScrollY = getScrollY();
        postDelayed(stopCheck, STOP_CHECK_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(stopCheck);
        super.onDetachedFromWindow();
    }
}
