package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart's BarData (the library is not served): one data set with its bar
 * width in x units.
 */
public class BarData {
    private final BarDataSet dataSet;
    private boolean drawValues = true;
    private float barWidth = 0.85f;

    public BarData(BarDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public BarDataSet getDataSet() {
        return dataSet;
    }

    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public boolean isDrawValues() {
        return drawValues;
    }

    public float getBarWidth() {
        return barWidth;
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }
}
