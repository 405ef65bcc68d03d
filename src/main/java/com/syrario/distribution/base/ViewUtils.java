/*
 * Guards a view against repeated taps by turning its clickability off and posting a task that
 * turns it back on after the given delay.
 */
package com.syrario.distribution.base;

import android.view.View;

/**
 * View helpers.
 */
public class ViewUtils {

    /**
     * Makes the view unclickable for the given milliseconds, so a quick second tap is ignored.
     */
    public static void setDelayedClickable(final View view, int ms) {
        view.setClickable(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setClickable(true);
            }
        }, ms);
    }
}
