/*
 * Shows one action plan's rows in a RecyclerView. items holds an optional PlanExplanation first
 * and Habit objects after it, and the class of each item chooses between a coach card and a habit
 * row. Holders take their analytics and settings from the app component when they are created.
 * Habit rows read adapter.actionPlan when bound, to tell whether the habit was done today and
 * whether an alternative habit can be offered, so actionPlan must match the plan the habits in
 * items come from. Each bind gives a row new click listeners built on its holder and its habit.
 */
package app.actionplan.progress;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.cigna.bodyandmind.R;
import com.lorriro.LorriroApp;
import com.lorriro.analytics.ManagerAnalytics;
import com.lorriro.rest.model.lanmetix.ActionPlan;
import com.lorriro.rest.model.lanmetix.Habit;
import com.lorriro.rest.model.lanmetix.HabitProgress;
import com.lorriro.rest.model.lanmetix.LanmeTixInfo;

import java.util.ArrayList;
import java.util.List;

import app.inject.AppComponentImpl;
import app.tracker.AppSettings;

/**
 * The habits of an action plan in progress. The plan explanation (a coach card, until dismissed)
 * comes first, then one row a habit with its check-off, backfill, change, dismiss and unlock
 * actions.
 */
public class DapHabitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType; onCreateViewHolder builds a CoachViewHolder for
     * TYPE_COACH and a HabitViewHolder for anything else.
     */
    static final int TYPE_COACH = 0;
    static final int TYPE_HABIT = 1;

    /**
     * The page the rows report to.
     */
    public interface DapViewCallbacks {
    }

    /**
     * The card that explains the plan.
     */
    public static final class PlanExplanation {
        public final String title;
        public final String content;

        public PlanExplanation(String title, String content) {
            this.title = title;
            this.content = content;
        }
    }

    /**
     * Keeps whether the user dismissed the explanation card of a plan.
     */
    public static final class CoachPresenter {
        /**
         * The flags stored here are the only state of the presenter.
         */
        public final AppSettings settings;

        public CoachPresenter(AppSettings settings) {
            this.settings = settings;
        }

        public void setDismissed(String actionPlanId, boolean dismissed) {
            // The flag key is the plan id itself, so each plan keeps its own flag; for example,
            // dismissing the card of plan "abc" sets the flag "abc" to true.
            settings.setFlag(actionPlanId, dismissed);
        }
    }

    public DapViewCallbacks callbacks;
    /**
     * Set from the parent whenever a holder is created, so it is null until the first row exists.
     */
    public Context context;
    /**
     * Read by every habit row at bind time, not when the row is created.
     */
    public ActionPlan actionPlan;
    /**
     * The rows: a PlanExplanation first while it is shown, then the habits.
     */
    public List<Object> items = new ArrayList<>();
    /**
     * At first this is the same list object as items. Each bind points it at items again, so after
     * items is replaced by a new list, coachItems follows only at the next bind.
     */
    public List<Object> coachItems = items;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any item that is not a PlanExplanation counts as a habit. onBindViewHolder then casts it
        // to Habit, so an item of another class throws ClassCastException.
        return items.get(position) instanceof PlanExplanation ? TYPE_COACH : TYPE_HABIT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // The component must be an AppComponentImpl, or the cast throws.
        AppComponentImpl component = (AppComponentImpl) LorriroApp.instance.getComponent();
        if (viewType == TYPE_COACH) {
            // Each coach holder gets its own CoachPresenter over the app settings; analytics comes
            // from the provider for each holder created.
            return new CoachViewHolder(inflater.inflate(R.layout.item_dap_coach, parent, false), this,
                    new CoachPresenter(component.appSettings()), component.managerAnalyticsProvider.get());
        }
        return new HabitViewHolder(inflater.inflate(R.layout.item_dap_habit, parent, false), this,
                component.managerAnalyticsProvider.get());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Keeps coachItems pointed at the current items list.
        coachItems = items;
        Object item = items.get(position);
        // The holder's class matches the item's class, because both follow from getItemViewType
        // for this position.
        if (holder instanceof CoachViewHolder) {
            PlanExplanation explanation = (PlanExplanation) item;
            CoachViewHolder coach = (CoachViewHolder) holder;
            coach.title.setText(explanation.title);
            coach.content.setText(explanation.content);
        } else {
            ((HabitViewHolder) holder).bind((Habit) item);
        }
    }

    /**
     * The views of a habit row.
     */
    public static final class Views {
        public final CardView container;
        public final TextView name;
        public final View tickImage;
        public final TextView tickLabel;
        public final View tickBadge;
        public final View checkProgress;
        public final View checkOffContainer;
        public final View backfillButton;
        public final View changeButton;
        public final View descriptionContainer;
        public final TextView description;
        public final TextView toggleLabel;
        public final View dismissButton;
        public final View unlockButton;
        public final View unlockProgress;

        /**
         * Each id must exist in item_dap_habit; findViewById returns null for a missing id, and
         * the binds would then throw NullPointerException.
         */
        Views(View view) {
            container = view.findViewById(R.id.habitCard);
            name = view.findViewById(R.id.habitName);
            tickImage = view.findViewById(R.id.tickImage);
            tickLabel = view.findViewById(R.id.tickLabel);
            tickBadge = view.findViewById(R.id.tickBadge);
            checkProgress = view.findViewById(R.id.checkProgress);
            checkOffContainer = view.findViewById(R.id.checkOffContainer);
            backfillButton = view.findViewById(R.id.backfillButton);
            changeButton = view.findViewById(R.id.changeButton);
            descriptionContainer = view.findViewById(R.id.descriptionContainer);
            description = view.findViewById(R.id.description);
            toggleLabel = view.findViewById(R.id.toggleLabel);
            dismissButton = view.findViewById(R.id.dismissButton);
            unlockButton = view.findViewById(R.id.unlockButton);
            unlockProgress = view.findViewById(R.id.unlockProgress);
        }
    }

    /**
     * A habit row: its check-off and backfill actions, its description and the change of habit.
     */
    public static class HabitRowHolder extends RecyclerView.ViewHolder {
        public final DapHabitAdapter adapter;
        public final Views views;
        /**
         * The same views, as the check-off animation reads them.
         */
        public final Views holder;
        public final ManagerAnalytics tracker;

        public HabitRowHolder(View view, DapHabitAdapter adapter, ManagerAnalytics tracker) {
            super(view);
            this.adapter = adapter;
            this.views = new Views(view);
            this.holder = views;
            this.tracker = tracker;
        }

        public void bind(Habit habit) {
            // The habit is stored as the row's tag, so code holding only the view can reach it.
            itemView.setTag(habit);
            views.name.setText(habit.getName());
            views.description.setText(habit.getDescription());
            // Alpha and enabled state are reset on every bind, so a recycled row does not keep an
            // earlier row's look.
            views.tickImage.setAlpha(1f);
            views.tickImage.setEnabled(true);
            // The habit counts as done today when the plan has a task for this habit id today.
            boolean doneToday = LanmeTixInfo.getTaskHabitToday(adapter.actionPlan, habit.getId()) != null;
            // Done today: the tick shows checked, and a tap on it takes today's check-off back.
            ((ImageView) views.tickImage).setImageResource(doneToday ? R.drawable.ic_tick_circle_green_full : R.drawable.ic_habit_unchecked);
            views.tickLabel.setVisibility(View.VISIBLE);
            // When done, the label stays visible but is disabled and blank, so only the tick
            // responds.
            views.tickLabel.setEnabled(!doneToday);
            views.tickLabel.setText(doneToday ? "" : views.tickLabel.getContext().getString(R.string.habit_check_off));
            // Progress and badge are hidden and the check-off container is shown again, which
            // undoes hideActions on a recycled row.
            views.checkProgress.setVisibility(View.GONE);
            views.tickBadge.setVisibility(View.GONE);
            views.checkOffContainer.setVisibility(View.VISIBLE);
            // Every bind starts with the description collapsed.
            collapseDescription();
            // New listeners replace those of the row's previous habit, so a tap always acts on the
            // habit bound last.
            views.tickImage.setOnClickListener(new HabitCheckClickListener(this, habit));
            views.tickLabel.setOnClickListener(new HabitSlideClickListener(this, habit));
            views.backfillButton.setOnClickListener(new HabitBackfillClickListener(this, habit));
            views.changeButton.setOnClickListener(new HabitChangeClickListener(this, habit));
            views.toggleLabel.setOnClickListener(new DescriptionToggleClickListener(this, habit));
        }

        /**
         * Hides the check-off actions while a check-off is sent.
         */
        public void hideActions() {
            // Only the next bind shows these views again.
            views.checkOffContainer.setVisibility(View.GONE);
            views.tickBadge.setVisibility(View.GONE);
        }

        public void collapseDescription() {
            // Limits the text to two lines, sets the label back to "show more" and hides the whole
            // description container.
            views.description.setMaxLines(2);
            views.toggleLabel.setText(R.string.show_more);
            ((LinearLayout) views.descriptionContainer).setVisibility(View.GONE);
        }
    }

    /**
     * A habit row that can also be dismissed or swapped for the recommended alternative habit.
     */
    public static class HabitViewHolder extends HabitRowHolder {

        public HabitViewHolder(View view, DapHabitAdapter adapter, ManagerAnalytics tracker) {
            super(view, adapter, tracker);
        }

        @Override
        public void bind(Habit habit) {
            super.bind(habit);
            // Null when the plan has no progress for this habit, and then both buttons below are
            // hidden.
            HabitProgress progress = LanmeTixInfo.getHabitProgressFromId(adapter.actionPlan, habit.getId());
            // For example, recommended ids [7] show both the unlock and the dismiss buttons, while
            // a null or empty list hides both.
            boolean hasAlternative = progress != null && progress.getRecommendedHabitIds() != null
                    && !progress.getRecommendedHabitIds().isEmpty();
            ((Button) views.unlockButton).setVisibility(hasAlternative ? View.VISIBLE : View.GONE);
            ((Button) views.dismissButton).setVisibility(hasAlternative ? View.VISIBLE : View.GONE);
            ((ProgressBar) views.unlockProgress).setVisibility(View.GONE);
            // These listeners get only the holder, unlike the base listeners, which also get the
            // habit.
            views.unlockButton.setOnClickListener(new HabitUnlockClickListener(this));
            views.dismissButton.setOnClickListener(new HabitDismissClickListener(this));
        }
    }

    /**
     * The plan explanation card, with its dismiss button.
     */
    public static class CoachViewHolder extends RecyclerView.ViewHolder {
        public final DapHabitAdapter adapter;
        /**
         * Each coach holder has its own presenter.
         */
        public final CoachPresenter presenter;
        public final ManagerAnalytics tracker;
        public final TextView title;
        public final TextView content;

        public CoachViewHolder(View view, DapHabitAdapter adapter, CoachPresenter presenter, ManagerAnalytics tracker) {
            super(view);
            this.adapter = adapter;
            this.presenter = presenter;
            this.tracker = tracker;
            this.title = view.findViewById(R.id.coachTitle);
            this.content = view.findViewById(R.id.coachContent);
            // The dismiss listener is set once, when the holder is created, and not at each bind
            // as in the habit rows.
            view.findViewById(R.id.coachDismiss).setOnClickListener(new CoachDismissClickListener(this));
        }
    }
}
