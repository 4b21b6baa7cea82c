package com.selvino.underworld.utils;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Base of the page transformers: a subclass writes pageTransform; another transformer can be
 * wrapped in mPageTransformer and is applied as well.
 */
public abstract class BasePageTransformer implements ViewPager.PageTransformer {

    protected ViewPager.PageTransformer mPageTransformer;

    @Override
    public void transformPage(View page, float position) {
        // The wrapped one goes first so that the subclass's own scale/pivot is what stays
        // (NonPageTransformer would otherwise reset scaleX to 0.999).
        if (mPageTransformer != null) {
            mPageTransformer.transformPage(page, position);
        }
        pageTransform(page, position);
    }

    protected abstract void pageTransform(View page, float position);
}
