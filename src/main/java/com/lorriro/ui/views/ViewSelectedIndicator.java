/*
 * Centres a horizontal row of ImageViews, one for each drawable given. It marks one of them
 * selected so that its StateListDrawable draws its selected state. currentView remembers the
 * chosen position, and setIndicatorIcons applies it again after replacing the dots.
 */
package com.lorriro.ui.views;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

/**
 * A row of page dots; the dot of the current page is shown selected.
 */
public class ViewSelectedIndicator extends LinearLayout {

    private int currentView;

    public ViewSelectedIndicator(Context context) {
        this(context, null);
    }

    public ViewSelectedIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setIndicatorIcons(List<StateListDrawable> icons) {
        removeAllViews();
        // This is 4dp in pixels. At density 2.0 each dot gets 8px on either side, which puts 16px
        // between neighbours.
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        for (StateListDrawable icon : icons) {
            ImageView dot = new ImageView(getContext());
            dot.setImageDrawable(icon);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            addView(dot, params);
        }
        // Selects the stored position among the new dots. A position outside 0 to count-1 leaves
        // every dot unselected.
        setCurrentView(currentView);
    }

    public int getCurrentView() {
        return currentView;
    }

    public void setCurrentView(int position) {
        // The position is stored even when no dot has it yet, so a later setIndicatorIcons can
        // select it.
        currentView = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }
}
