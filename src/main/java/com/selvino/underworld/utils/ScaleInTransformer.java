package com.selvino.underworld.utils;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

public class ScaleInTransformer extends BasePageTransformer {

    private static final float DEFAULT_MIN_SCALE = 0.75f;
    private float mMinScale = DEFAULT_MIN_SCALE;
    public ScaleInTransformer() {
        super();
    }
    public ScaleInTransformer(float minScale) {
        this(minScale, NonPageTransformer.INSTANCE);
    }
    public ScaleInTransformer(ViewPager.PageTransformer pt) {
        this(DEFAULT_MIN_SCALE, pt);
    }
    public ScaleInTransformer(float minScale, ViewPager.PageTransformer pt) {
        super();
        mMinScale = minScale;
        mPageTransformer = pt;
    }
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void pageTransform(View page, float position) {
        int pageWidth = page.getWidth();
        page.setPivotY(page.getHeight() / 2);
        page.setPivotX(pageWidth / 2);
        if (position < -1) { // [-Infinity,-1)
            page.setScaleX(mMinScale);
            page.setScaleY(mMinScale);
            page.setPivotX(pageWidth);
        } else if (position <= 1) { // [-1,1]
            if (position < 0) {// [-1,0)
                // scaleFactor is a linear transition between mMinScale and 1.
                float scaleFactor = (1 + position) * (1 - mMinScale) + mMinScale;
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
                // The pivot moves from the right edge towards the center as position goes to 0.
                page.setPivotX(pageWidth * (0.5f * -position + 0.5f));
            } else { // [0,1]
                // scaleFactor is a linear transition between 1 and mMinScale
                float scaleFactor = (1 - position) * (1 - mMinScale) + mMinScale;
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
                // The pivot moves from the center towards the left edge as position goes to 1.
                page.setPivotX(pageWidth * ((1 - position) * 0.5f));
            }
        } else { // (1,+Infinity]
            page.setPivotX(0);
            page.setScaleX(mMinScale);
            page.setScaleY(mMinScale);
        }
    }
}
