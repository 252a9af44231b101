/*
 * Swaps a habit for its first recommended alternative when the unlock button is tapped. The button
 * is replaced by a progress bar, and the habit's progress entry is looked up in the plan.
 * PlansService.swapHabit is then called with the old and new ids, and the swap's outcome is
 * reported back to the fragment.
 */
package app.actionplan.progress;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.lorriro.analytics.enums.EventAction;
import com.lorriro.analytics.enums.EventCategory;
import com.lorriro.analytics.enums.EventLabel;
import com.lorriro.rest.model.lanmetix.LanmeTixInfo;
import com.lorriro.rest.model.lanmetix.Habit;
import com.lorriro.rest.model.lanmetix.HabitProgress;

public class HabitUnlockClickListener implements View.OnClickListener {

    public final DapHabitAdapter.HabitViewHolder holder;

    public HabitUnlockClickListener(DapHabitAdapter.HabitViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The whole action runs only when callbacks is set and the row has a tag; the tag is cast
        // to Habit below.
        if (holder.adapter.callbacks != null && holder.itemView.getTag() != null) {
            int position = holder.getAdapterPosition();
            ((ActionPlanProgressFragment) holder.adapter.callbacks).scrollToHabit(position);

            ((Button) holder.views.unlockButton).setVisibility(View.GONE);
            ((ProgressBar) holder.views.unlockProgress).setVisibility(View.VISIBLE);
            final int habitId = ((Habit) holder.itemView.getTag()).getId();
            HabitProgress habitProgress = LanmeTixInfo.getHabitProgressFromId(holder.adapter.actionPlan, habitId);
            // With no progress entry, or with a null or empty recommendation list, no swap is
            // requested and no event is tracked.
            if (habitProgress != null && habitProgress.getRecommendedHabitIds() != null && !habitProgress.getRecommendedHabitIds().isEmpty()) {
                // Only the first recommended id is used; for example, with recommendations [7, 9]
                // the habit is swapped for 7.
                final int alternativeHabitId = habitProgress.getRecommendedHabitIds().get(0);
                ActionPlanProgressFragment fragment = (ActionPlanProgressFragment) holder.adapter.callbacks;
                // TaskResultConsumer with 0 runs on subscription, and HabitActionRunnable with 1
                // runs after either success or error through doFinally. The outcome goes to
                // HabitSwapRunnable or SwapHabitErrorHandler, and both receive both ids.
                fragment.disposables.add(fragment.planService.swapHabit(fragment.actionPlan.getId(), habitId, alternativeHabitId)
                        .subscribeOn(fragment.ioScheduler)
                        .observeOn(fragment.mainScheduler)
                        .doOnSubscribe(new TaskResultConsumer(fragment, 0))
                        .doFinally(new HabitActionRunnable(fragment, 1))
                        .subscribe(new HabitSwapRunnable(fragment, habitId, alternativeHabitId),
                                new SwapHabitErrorHandler(fragment, habitId, alternativeHabitId)));
                // Tracking happens once the swap is subscribed, not after it succeeds.
                StringBuilder builder = new StringBuilder().append(EventLabel.HABIT_UNLOCK).append(":");
                String label = EventLabels.buildLabel(fragment.actionPlan, builder, ":", habitId);
                fragment.trackEvent(EventCategory.DAP, EventAction.CLICK, label);
            }
        }
    }
}
