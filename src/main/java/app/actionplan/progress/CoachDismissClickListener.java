/*
 * Handles a tap on the coach card's dismiss control. It marks the plan's coach as dismissed, drops
 * the card from the list and logs the click.
 */
package app.actionplan.progress;

import android.view.View;

import com.lorriro.analytics.enums.EventAction;
import com.lorriro.analytics.enums.EventCategory;
import com.lorriro.analytics.enums.EventLabel;

public class CoachDismissClickListener implements View.OnClickListener {

    public final DapHabitAdapter.CoachViewHolder holder;

    public CoachDismissClickListener(DapHabitAdapter.CoachViewHolder coachViewHolder) {
        this.holder = coachViewHolder;
    }

    @Override
    public void onClick(View view) {
        // This runs before the position check, so the dismissal is recorded even when the row is
        // no longer bound.
        holder.presenter.setDismissed(holder.adapter.actionPlan.getId(), true);
        int itemPosition = holder.getAdapterPosition();
        // A position of -1 means the holder is unbound, so both the list removal and the tracking
        // are skipped.
        if (itemPosition != -1) {
            // The size check keeps remove from using an index past the end of the list.
            if (holder.adapter.coachItems != null && holder.adapter.coachItems.size() > itemPosition) {
                holder.adapter.coachItems.remove(itemPosition);
                holder.adapter.notifyItemRemoved(itemPosition);
            }
            holder.tracker.trackEvent(EventCategory.DAP, EventAction.CLICK,
                    EventLabel.COACH_DISMISS_MANUAL + ":" + holder.adapter.actionPlan.getId());
        }
    }
}
