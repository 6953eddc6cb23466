package com.evdanix.posters.banner.transformer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/** Pages fade as they move away from the centre, down to half. */
public class AlphaPageTransformer implements ViewPager2.PageTransformer {
    @Override
    public void transformPage(@NonNull View page, float position) {
        page.setAlpha(Math.max(0.5f, 1 - Math.abs(position) * 0.5f));
    }
}
