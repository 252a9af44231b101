package com.lorriro.feature.home.pelterio;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The weekly progress of the home card: a progress bar whose drawn percentage an animator moves
 * up while animating is set.
 */
public class PelteRioMainView extends PelteRioProgressBarView {

    public PelteRioMainView(Context context) {
        super(context);
    }

    public PelteRioMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimatedPercent(int percent) {
        setPercentage(percent);
    }

    public int getAnimatedPercent() {
        return getPercentage();
    }
}
