package com.lorriro.feature.home.pelterio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.cigna.bodyandmind.R;

/**
 * A bar filled to the share of the goal reached: percentage is progressValue of progressMax,
 * capped at 100. While animating, percentage is driven from outside and shown as it is.
 * A week's bar (setProgress) also shows the week's dates and minutes above the bar.
 */
public class PelteRioProgressBarView extends LinearLayout {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int progressMax;
    private int progressValue;
    private int percentage;
    private boolean animating;

    public PelteRioProgressBarView(Context context) {
        this(context, null);
    }

    public PelteRioProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(0xFFE0E0E0);
        fillPaint.setColor(0xFF00739F);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
    }

    private TextView datesView;
    private TextView minutesView;

    public int getProgressMax() {
        return progressMax;
    }

    public void setProgressMax(int progressMax) {
        this.progressMax = progressMax;
        updatePercentage();
    }

    public int getProgressValue() {
        return progressValue;
    }

    public void setProgressValue(int progressValue) {
        this.progressValue = progressValue;
        updatePercentage();
    }

    public int getPercentage() {
        return percentage;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
        invalidate();
    }

    public boolean getAnimating() {
        return animating;
    }

    public void setAnimating(boolean animating) {
        this.animating = animating;
    }

    private void updatePercentage() {
        if (!animating) {
            percentage = progressMax <= 0 ? 0 : Math.min(100, progressValue * 100 / progressMax);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        // Below the week's texts, the bar takes the bottom padding.
        float top = datesView == null ? 0f : height - getPaddingBottom();
        canvas.drawRect(0f, top, width, height, trackPaint);
        canvas.drawRect(0f, top, width * percentage / 100f, height, fillPaint);
    }

    /** The views of this bar that its hosts reach: the bar itself is its container. */
    public static final class Binding {
        public final View container;

        Binding(View container) {
            this.container = container;
        }
    }

    public final Binding binding = new Binding(this);

    /**
     * Shows [minutes] of the week's [goal]; the week's first and last day describe the bar.
     */
    public void setProgress(int minutes, int goal, String weekStartDay, String weekEndDay) {
        setProgressMax(goal);
        setProgressValue(minutes);
        setContentDescription(weekStartDay + " - " + weekEndDay);
        if (datesView == null) {
            datesView = new TextView(getContext());
            minutesView = new TextView(getContext());
            addView(datesView);
            addView(minutesView);
            setPadding(0, 0, 0, Math.round(8 * getResources().getDisplayMetrics().density));
        }
        datesView.setText(getContext().getString(R.string.keep_moving_week_dates, weekStartDay, weekEndDay));
        minutesView.setText(getContext().getString(R.string.keep_moving_week_minutes, minutes, goal));
    }
}
