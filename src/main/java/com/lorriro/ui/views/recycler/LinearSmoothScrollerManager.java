/*
 * Lays rows out vertically, not reversed. Each smooth scroll gets a new LinearSmoothScroller,
 * which aligns the target row with the top edge.
 */
package com.lorriro.ui.views.recycler;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical list whose smooth scroll brings the target row to the top, at a calm speed.
 */
public class LinearSmoothScrollerManager extends LinearLayoutManager {

    private static final float MILLISECONDS_PER_INCH = 100f;

    public LinearSmoothScrollerManager(Context context) {
        super(context, RecyclerView.VERTICAL, false);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                // The target row's top is aligned with the list's top, whether it starts above or
                // below.
                return SNAP_TO_START;
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Gives milliseconds per pixel as 100 ms per inch divided by pixels per inch. At
                // 440 dpi that is about 0.23 ms per pixel, so an inch takes 100 ms on any screen.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
