/*
 * Reports arrow taps on the habit-change pager strip as DAP click events. Each label joins the
 * previous or next habit label, the plan id and the activity's current habit id with colons; only
 * the event is sent here.
 */
package app.actionplan.progress;

import com.lorriro.analytics.enums.EventAction;
import com.lorriro.analytics.enums.EventCategory;
import com.lorriro.analytics.enums.EventLabel;
import com.lorriro.ui.lanmetix.daps.DapChangeHabitActivity;
import com.lorriro.ui.views.ArrowsPagerStrip;

public class ArrowsNavListener implements ArrowsPagerStrip.OnArrowClickListener {

    public final DapChangeHabitActivity activity;

    public ArrowsNavListener(DapChangeHabitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreviousClicked() {
        String label = EventLabel.HABIT_PREV + ":" + activity.actionPlan.getId() + ":" + activity.currentHabit.getId();
        activity.trackEvent(EventCategory.DAP, EventAction.CLICK, label);
    }

    @Override
    public void onNextClicked() {
        String label = EventLabel.HABIT_NEXT + ":" + activity.actionPlan.getId() + ":" + activity.currentHabit.getId();
        activity.trackEvent(EventCategory.DAP, EventAction.CLICK, label);
    }

}
