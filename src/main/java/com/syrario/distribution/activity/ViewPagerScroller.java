/*
 * Makes every scroll this Scroller starts last mScrollDuration milliseconds, 600 by default,
 * whatever duration the caller asks for. initViewPagerScroll puts it into a ViewPager by
 * reflection. If the field lookup or assignment fails, the exception is printed and the pager
 * keeps its own scroller.
 */
package com.syrario.distribution.activity;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * A Scroller with a fixed duration, put into a ViewPager's private mScroller field so that page
 * turns take that long.
 */
public class ViewPagerScroller extends Scroller {

    private int mScrollDuration = 600;

    public ViewPagerScroller(Context context) {
        super(context);
    }

    public void setScrollDuration(int duration) {
        this.mScrollDuration = duration;
    }

    /**
     * Both overloads pass mScrollDuration instead of the given duration, so setScrollDuration also
     * affects scrolls made after installation.
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }

    public void initViewPagerScroll(ViewPager viewPager) {
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            mScroller.set(viewPager, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
