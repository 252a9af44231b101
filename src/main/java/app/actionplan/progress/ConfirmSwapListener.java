/*
 * Runs the habit swap once the user confirms the dialog, replacing the activity's current habit
 * with the habit id given at construction. The current habit is read at confirmation time, not
 * when the listener is built.
 */
package app.actionplan.progress;

import com.lorriro.ui.lanmetix.daps.DapChangeHabitActivity;

import dialogs.ActionDialogs;

public final class ConfirmSwapListener implements ActionDialogs.Listener {
    public final DapChangeHabitActivity activity;
    public final int habitId;

    public ConfirmSwapListener(DapChangeHabitActivity activity, int habitId) {
        this.activity = activity;
        this.habitId = habitId;
    }

    @Override
    public final void onAction() {
        DapChangeHabitActivity activity = this.activity;
        activity.swapHabit(activity.currentHabit.getId(), this.habitId);
    }
}
