/*
 * Launches the change-habit screen for a tapped habit row and logs the click. The plan id and
 * habit id are passed as extras. The adapter's callbacks object, cast to
 * ActionPlanProgressFragment, starts the activity, so the result comes back to that fragment.
 */
package app.actionplan.progress;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.lorriro.analytics.enums.EventAction;
import com.lorriro.analytics.enums.EventCategory;
import com.lorriro.analytics.enums.EventLabel;
import com.lorriro.rest.model.lanmetix.Habit;
import com.lorriro.ui.lanmetix.daps.DapChangeHabitActivity;

public class HabitChangeClickListener implements View.OnClickListener {

    public final DapHabitAdapter.HabitRowHolder holder;
    public final Habit habit;

    public HabitChangeClickListener(DapHabitAdapter.HabitRowHolder holder, Habit habit) {
        this.holder = holder;
        this.habit = habit;
    }

    @Override
    public void onClick(View view) {
        // The whole action, tracking included, runs only when callbacks is set and the row has a
        // tag.
        if (holder.adapter.callbacks != null && holder.itemView.getTag() != null) {
            int position = holder.getAdapterPosition();
            ((ActionPlanProgressFragment) holder.adapter.callbacks).scrollToHabit(position);
            int habitId = habit.getId();
            ActionPlanProgressFragment fragment = (ActionPlanProgressFragment) holder.adapter.callbacks;
            String actionPlanId = fragment.actionPlan.getId();
            FragmentActivity activity = fragment.getActivity();
            Intent intent = new Intent(activity, DapChangeHabitActivity.class);
            intent.putExtra("actionPlanId", actionPlanId);
            intent.putExtra("habitId", habitId);
            // Request code 1000 identifies this launch when the fragment receives the result.
            // Starting from the fragment rather than the activity delivers onActivityResult to the
            // fragment.
            fragment.startActivityForResult(intent, 1000);
            StringBuilder builder = new StringBuilder().append(EventLabel.HABIT_CHANGE).append(":");
            String label = EventLabels.buildLabel(fragment.actionPlan, builder, ":", habitId);
            fragment.trackEvent(EventCategory.DAP, EventAction.CLICK, label);
        }
    }
}
