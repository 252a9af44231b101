/*
 * Replaces ViewPager's private mScroller, by reflection, with a Scroller that multiplies each
 * scroll's duration by factor. The new Scroller uses the pager's own sInterpolator, so only the
 * timing changes. If any reflective step fails, scroller stays null, setScrollDurationFactor does
 * nothing and the pager keeps its normal speed.
 */
package com.lorriro.ui.views.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * A ViewPager whose page-change animation can be slowed down by a factor.
 */
public class CustomDurationViewPager extends ViewPager {

    private ScrollerCustomDuration scroller;

    public CustomDurationViewPager(Context context) {
        this(context, null);
    }

    public CustomDurationViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);
            // sInterpolator is static, so it is read with get(null).
            scroller = new ScrollerCustomDuration(getContext(), (Interpolator) interpolator.get(null));
            field.set(this, scroller);
        } catch (Exception e) {
            scroller = null;
        }
    }

    public void setScrollDurationFactor(double factor) {
        if (scroller != null) scroller.factor = factor;
    }

    static final class ScrollerCustomDuration extends Scroller {
        double factor = 1.0;

        ScrollerCustomDuration(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // A factor of 2.0 turns a 250 ms page change into 500 ms. The cast truncates, so 0.5
            // applied to 251 ms gives 125.
            super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
        }
    }
}
