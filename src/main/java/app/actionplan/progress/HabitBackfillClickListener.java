/*
 * Opens the backfill dialog for one habit when its row is tapped. The adapter's callbacks object,
 * cast to ActionPlanProgressFragment, supplies the plan, the activity and the tracker. The dialog
 * receives the plan id and habit id as arguments and a DispatchingListener wrapping the fragment
 * as its listener.
 */
package app.actionplan.progress;

import android.os.Bundle;
import android.view.View;

import com.lorriro.analytics.enums.EventAction;
import com.lorriro.analytics.enums.EventCategory;
import com.lorriro.analytics.enums.EventLabel;
import com.lorriro.rest.model.lanmetix.Habit;

import app.callback2.DispatchingListener;

public class HabitBackfillClickListener implements View.OnClickListener {

    public final DapHabitAdapter.HabitRowHolder holder;
    public final Habit habit;

    public HabitBackfillClickListener(DapHabitAdapter.HabitRowHolder holder, Habit habit) {
        this.holder = holder;
        this.habit = habit;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens, tracking included, unless callbacks is set and the row carries a tag.
        if (holder.adapter.callbacks != null && holder.itemView.getTag() != null) {
            int position = holder.getAdapterPosition();
            ((ActionPlanProgressFragment) holder.adapter.callbacks).scrollToHabit(position);
            int habitId = habit.getId();
            ActionPlanProgressFragment fragment = (ActionPlanProgressFragment) holder.adapter.callbacks;
            DispatchingListener listener = new DispatchingListener(fragment);
            String actionPlanId = fragment.actionPlan.getId();
            BackfillHabitDialog dialog = new BackfillHabitDialog();
            Bundle bundle = new Bundle();
            // The arguments are attached before show, so the dialog has them from its first
            // lifecycle call.
            bundle.putString("actionPlanId", actionPlanId);
            bundle.putInt("habitId", habitId);
            dialog.setArguments(bundle);
            dialog.listener = listener;
            // A fragment with no activity cannot supply a fragment manager. The dialog is then
            // skipped, but the event below is still tracked.
            if (fragment.getActivity() != null) {
                dialog.show(fragment.getActivity().getSupportFragmentManager(), BackfillHabitDialog.TAG);
            }
            StringBuilder builder = new StringBuilder().append(EventLabel.BACKFILL_OPEN).append(":");
            // buildLabel receives the prefix builder, the ":" separator and the habit id, and its
            // result is the tracked label.
            String label = EventLabels.buildLabel(fragment.actionPlan, builder, ":", habitId);
            fragment.trackEvent(EventCategory.DAP, EventAction.CLICK, label);
        }
    }
}
