/*
 * Toggles a habit row's description between expanded and collapsed and logs which way it went. The
 * branch is chosen from the description container's current visibility. Before toggling, the
 * listener asks the fragment to scroll to the row. The logged label combines the toggle direction,
 * the plan id and this listener's habit id.
 */
package app.actionplan.progress;

import android.view.View;
import android.widget.LinearLayout;

import com.cigna.bodyandmind.R;
import com.lorriro.analytics.enums.EventAction;
import com.lorriro.analytics.enums.EventCategory;
import com.lorriro.analytics.enums.EventLabel;
import com.lorriro.rest.model.lanmetix.LanmeTixInfo;
import com.lorriro.rest.model.lanmetix.Habit;

public class DescriptionToggleClickListener implements View.OnClickListener {

    public final DapHabitAdapter.HabitRowHolder holder;
    public final Habit habit;

    public DescriptionToggleClickListener(DapHabitAdapter.HabitRowHolder holder, Habit habit) {
        this.holder = holder;
        this.habit = habit;
    }

    @Override
    public void onClick(View view) {
        // The cast assumes callbacks is an ActionPlanProgressFragment. A null callbacks only skips
        // the scroll; the toggle still happens.
        if (holder.adapter.callbacks != null) {
            int position = holder.getAdapterPosition();
            ((ActionPlanProgressFragment) holder.adapter.callbacks).scrollToHabit(position);

        }

        EventLabel eventLabel;

        // GONE means the row is collapsed, so this click expands it; any other visibility
        // collapses it.
        if (((LinearLayout) holder.views.descriptionContainer).getVisibility() == View.GONE) {
            eventLabel = EventLabel.DESCRIPTION_EXPAND;
            holder.views.description.setMaxLines(Integer.MAX_VALUE);
            holder.views.toggleLabel.setText(R.string.show_less);
            // This local habit comes from the row's tag and shadows the field. Only the tag
            // decides whether the check-off controls show.
            if (holder.itemView.getTag() != null) {
                Habit habit = (Habit) holder.itemView.getTag();
                // The check-off controls are hidden when the habit was already started today and
                // shown otherwise.
                if (LanmeTixInfo.isHabitStartedToday(holder.adapter.actionPlan, habit)) {
                    ((LinearLayout) holder.views.checkOffContainer).setVisibility(View.GONE);
                } else {
                    ((LinearLayout) holder.views.checkOffContainer).setVisibility(View.VISIBLE);
                }
            }
            ((LinearLayout) holder.views.descriptionContainer).setVisibility(View.VISIBLE);
        } else {
            eventLabel = EventLabel.DESCRIPTION_COLLAPSE;
            holder.collapseDescription();
        }
        // The label has the form direction:planId:habitId and uses the habit field, not the tag.
        holder.tracker.trackEvent(EventCategory.DAP, EventAction.CLICK,
                eventLabel + ":" + holder.adapter.actionPlan.getId() + ":" + habit.getId());
    }
}
