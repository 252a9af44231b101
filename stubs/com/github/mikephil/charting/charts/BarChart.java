/*
 * Draws each entry as a bar in an equal slot by list position, scaled from the right axis minimum
 * to the largest value; a tap-up selects the slot under it, highlights that bar and tells the
 * listener.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's BarChart (the library is not served): draws the bars of its data
 * in their colours, scaled to the largest value, and reports a tapped bar to the listener.
 */
public class BarChart extends View {
    private final YAxis axisRight = new YAxis();
    private final YAxis axisLeft = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    private OnChartValueSelectedListener listener;
    private int highlighted = -1;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public BarData getData() {
        return data;
    }

    public void setData(BarData data) {
        this.data = data;
        highlighted = -1;
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    private List<BarEntry> entries() {
        return data == null ? null : data.getDataSet().getEntries();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<BarEntry> entries = entries();
        if (entries == null || entries.isEmpty()) return;
        BarDataSet set = data.getDataSet();
        float min = axisRight.getAxisMinimum();
        float max = min;
        for (BarEntry e : entries) max = Math.max(max, e.getY());
        if (max <= min) max = min + 1f;
        // Bars sit in slots by list position and entry x is ignored, unlike MPAndroidChart, which
        // places each bar at its x value.
        float slot = (float) getWidth() / entries.size();
        float barWidth = slot * Math.min(1f, data.getBarWidth());
        float height = getHeight();
        for (int i = 0; i < entries.size(); i++) {
            BarEntry e = entries.get(i);
            float top = height - (e.getY() - min) / (max - min) * height;
            float left = i * slot + (slot - barWidth) / 2f;
            if (i == highlighted && set.isHighlightEnabled()) {
                paint.setColor(set.getHighLightColor());
                paint.setAlpha(set.getHighLightAlpha());
            } else {
                paint.setColor(set.getColor(i));
            }
            canvas.drawRect(left, top, left + barWidth, height, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        List<BarEntry> entries = entries();
        if (event.getAction() != MotionEvent.ACTION_UP || entries == null || entries.isEmpty()) {
            return true;
        }
        int index = (int) (event.getX() / ((float) getWidth() / entries.size()));
        if (index >= 0 && index < entries.size()) {
            highlighted = index;
            invalidate();
            if (listener != null) {
                BarEntry e = entries.get(index);
                listener.onValueSelected(e, new Highlight(e.getX(), e.getY()));
            }
        } else if (listener != null) {
            listener.onNothingSelected();
        }
        return true;
    }
}
