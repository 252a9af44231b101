package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's YAxis (the library is not served): the axis range.
 */
public class YAxis {
    private Float axisMinimum;

    public float getAxisMinimum() {
        return axisMinimum == null ? 0f : axisMinimum;
    }

    public void setAxisMinimum(float min) {
        this.axisMinimum = min;
    }

    public boolean hasAxisMinimum() {
        return axisMinimum != null;
    }
}
