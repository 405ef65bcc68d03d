/*
 * Scales each ViewPager page by its distance from the centre: full size at position 0, falling
 * linearly to 85% at -1 and 1, and 85% beyond.
 */
package com.syrario.distribution.tools;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Card carousel look: the centred page at full size, its neighbours shrunk to 85%.
 */
public class MyPageTransform implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        float scale = MIN_SCALE;
        if (position >= -1 && position <= 1) {
            // For example, position 0.5 gives 1 - 0.5 × 0.15 = 0.925.
            scale = Math.max(MIN_SCALE, 1 - Math.abs(position) * (1 - MIN_SCALE));
        }
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
