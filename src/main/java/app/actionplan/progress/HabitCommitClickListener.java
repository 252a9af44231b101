/*
 * Handles the commit button on the habit-change screen: it takes the habit on the shown pager
 * page, logs a DAP click labelled commit, plan id and habit id joined by colons, then either
 * closes the screen or swaps habits. Picking the habit already in the plan finishes with
 * RESULT_CANCELED. Picking another swaps at once, unless the current habit has completed tasks;
 * then a confirm dialog comes first, and OK starts ConfirmSwapListener.
 */
package app.actionplan.progress;

import android.app.Activity;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.cigna.bodyandmind.R;
import com.lorriro.analytics.enums.EventAction;
import com.lorriro.analytics.enums.EventCategory;
import com.lorriro.analytics.enums.EventLabel;
import com.lorriro.rest.model.lanmetix.LanmeTixInfo;
import com.lorriro.ui.lanmetix.daps.DapChangeHabitActivity;

import app.callback2.DispatchingListener;
import dialogs.ActionDialogs;

public class HabitCommitClickListener implements View.OnClickListener {

    public final DapChangeHabitActivity activity;

    public HabitCommitClickListener(DapChangeHabitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The page position indexes habitIds, so that list must be in the same order as the pager
        // pages.
        int currentHabitId = activity.habitIds.get(((ViewPager2) activity.binding.pager).getCurrentItem());

        StringBuilder builder = new StringBuilder().append(EventLabel.HABIT_COMMIT).append(":");
        String label = EventLabels.buildLabel(activity.actionPlan, builder, ":", currentHabitId);
        activity.trackEvent(EventCategory.DAP, EventAction.CLICK, label);

        if (currentHabitId == activity.currentHabit.getId()) {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        } else {
            int progressToDelete = LanmeTixInfo.getHabitCompletedTasksCount(activity.actionPlan, activity.currentHabit);
            // With 2 completed tasks the dialog asks first, since the swap deletes them; with 0
            // the swap runs directly.
            if (progressToDelete > 0) {
                DapChangeHabitActivity context = this.activity;
                ActionDialogs.showChoiceDialog(context,
                        null,
                        context.getString(R.string.habit_change_validation, context.currentHabit.getName()),
                        false,
                        context.getString(R.string.ok),
                        new ConfirmSwapListener(context, currentHabitId),
                        context.getString(R.string.cancel), new DispatchingListener(context));
            } else
                this.activity.swapHabit(this.activity.currentHabit.getId(), currentHabitId);
        }
    }
}
