/*
 * Finishes a habit check-off when the slide animation started by HabitSlideClickListener ends. It
 * hides the row's actions, shows the progress bar, asks the fragment to complete the habit for
 * today and logs the click.
 */
package app.actionplan.progress;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ProgressBar;

import com.lorriro.analytics.enums.EventAction;
import com.lorriro.analytics.enums.EventCategory;
import com.lorriro.analytics.enums.EventLabel;
import com.lorriro.rest.model.lanmetix.Habit;

import org.threeten.bp.LocalDate;

public class HabitCheckOffAnimatorListener extends AnimatorListenerAdapter {

    public final DapHabitAdapter.HabitRowHolder holder;
    public final Habit habit;

    public HabitCheckOffAnimatorListener(DapHabitAdapter.HabitRowHolder holder, Habit habit) {
        this.holder = holder;
        this.habit = habit;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        holder.hideActions();
        ((ProgressBar) holder.views.checkProgress).setVisibility(View.VISIBLE);

        int habitId = habit.getId();
        // callbacks is not checked here, because the slide only starts after the click listener
        // found it non-null.
        ActionPlanProgressFragment fragment = (ActionPlanProgressFragment) holder.adapter.callbacks;
        // Stores which habit is being checked off on the fragment before the completion call.
        fragment.checkedHabitId = habitId;
        // LocalDate.now() takes today's date from the device's default time zone.
        fragment.completeTask(habitId, LocalDate.now());
        StringBuilder builder = new StringBuilder().append(EventLabel.HABIT_CHECKOFF).append(":");
        String label = EventLabels.buildLabel(fragment.actionPlan, builder, ":", habitId);
        fragment.trackEvent(EventCategory.DAP, EventAction.CLICK, label);
    }
}
