/*
 * Scales and fades each ViewPager page by its distance from the centre. At position 0 a page is
 * full size and opaque; at one page away or more it is 85% size and half transparent.
 */
package com.example.duia.olqbank.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Shrinks and fades the pages beside the current one. */
public class PageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85F;

    @Override
    public void transformPage(View page, float position) {
        // Example: position -0.5 gives offset 0.5, scale 0.925 and alpha 0.75.
        float offset = Math.min(1F, Math.abs(position));
        float scale = 1F - (1F - MIN_SCALE) * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1F - 0.5F * offset);
    }
}
