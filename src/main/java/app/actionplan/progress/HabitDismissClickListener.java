/*
 * Dismisses a habit from the action plan when its dismiss button is tapped. It swaps the button
 * for a progress bar and sends a DismissHabitRequest for the habit in the row's tag through the
 * fragment's PlansService. It also logs the click. The request runs on the fragment's IO scheduler
 * and delivers on its main scheduler, and its subscription is kept in the fragment's
 * CompositeDisposable.
 */
package app.actionplan.progress;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.lorriro.analytics.enums.EventAction;
import com.lorriro.analytics.enums.EventCategory;
import com.lorriro.analytics.enums.EventLabel;
import com.lorriro.rest.model.lanmetix.Habit;
import com.lorriro.rest.model.lanmetix.requests.DismissHabitRequest;

import app.challenge.ErrorLogConsumer;
import app.di.ErrorResumeMapper;
import app.di.PlansService;
import io.reactivex.disposables.CompositeDisposable;

public class HabitDismissClickListener implements View.OnClickListener {

    public final DapHabitAdapter.HabitViewHolder holder;

    public HabitDismissClickListener(DapHabitAdapter.HabitViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The whole action runs only when callbacks is set and the row has a tag; the tag is cast
        // to Habit below.
        if (holder.adapter.callbacks != null && holder.itemView.getTag() != null) {
            int position = holder.getAdapterPosition();
            ((ActionPlanProgressFragment) holder.adapter.callbacks).scrollToHabit(position);

            ((Button) holder.views.dismissButton).setVisibility(View.GONE);
            ((ProgressBar) holder.views.unlockProgress).setVisibility(View.VISIBLE);
            // This holder has no habit field, so the id comes from the row's tag.
            final int habitId = ((Habit) holder.itemView.getTag()).getId();
            ActionPlanProgressFragment fragment = (ActionPlanProgressFragment) holder.adapter.callbacks;
            CompositeDisposable disposables = fragment.disposables;
            PlansService plansService = fragment.planService;
            String actionPlanId = fragment.actionPlan.getId();
            DismissHabitRequest request = new DismissHabitRequest(habitId);
            // Errors first pass through ErrorResumeMapper with argument 1. On success,
            // HabitActionRunnable runs with 0, and any error still left goes to ErrorLogConsumer.
            disposables.add(plansService.api.dismissHabit(actionPlanId, request)
                    .onErrorResumeNext(new ErrorResumeMapper(plansService, 1))
                    .subscribeOn(fragment.ioScheduler)
                    .observeOn(fragment.mainScheduler)
                    .subscribe(new HabitActionRunnable(fragment, 0), ErrorLogConsumer.INSTANCE));
            // The event is logged as soon as the request is subscribed, not after the server
            // answers.
            StringBuilder builder = new StringBuilder().append(EventLabel.HABIT_DISMISS).append(":");
            String label = EventLabels.buildLabel(fragment.actionPlan, builder, ":", habitId);
            fragment.trackEvent(EventCategory.DAP, EventAction.CLICK, label);
        }
    }
}
