package com.lorriro.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A seek bar whose value is read and set as a whole number (its progress).
 */
public class BubbleSeekBar extends AppCompatSeekBar {

    public BubbleSeekBar(Context context) {
        super(context);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getBubbleValue() {
        return getProgress();
    }

    public void setBubbleValue(int value) {
        setProgress(value);
    }
}
