/*
 * Shows the progress screen of one action plan: a header strip of habit icons and a vertical list
 * of habits in progress, both rebuilt by refreshProgress from the plan looked up by the
 * "actionPlanId" argument. onCreateView builds the list, adapter and pull-to-refresh and takes the
 * info holder from the tracker. onViewCreated then loads the plan and draws it, and onPlansLoaded
 * repeats the load and redraw after each plan reload started by onResume or a pull-down. When the
 * plan is not started or already completed, the activity is handed a different plan state instead
 * of a redraw. While pendingHabitId holds a habit id, the next redraw decides whether the
 * habit-started or all-checked dialog appears.
 */
package app.actionplan.progress;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cigna.bodyandmind.R;
import com.lorriro.rest.model.lanmetix.ActionPlan;
import com.lorriro.rest.model.lanmetix.LanmeTixInfo;
import com.lorriro.rest.model.lanmetix.Habit;
import com.lorriro.rest.model.lanmetix.HabitProgress;
import com.lorriro.rest.model.lanmetix.requests.CompleteTaskRequest;
import com.lorriro.ui.lanmetix.ActionPlanActivity;
import com.lorriro.ui.views.recycler.LinearSmoothScrollerManager;

import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.LocalDate;

import component.ComponentProvider;
import helpers.StringUtils;
import app.di.ErrorResumeMapper;
import app.hba1c.ActivityUiKt;
import app.inject.AppComponent;
import app.inject.AppComponentImpl;
import j4.DebugMenuBinding;
import app.tracker.AppSettings;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import androidx.core.view.MenuItemCompat;
import qh.HorizontalItemDecoration;
import qh.ListItemDecoration;
import app.ui.RefreshRunnable;
import plans.ActionPlanLeaveFragment;
import dialogs.ActionDialogs;
import app.util.ViewTinter;

/**
 * Fragment that displays the progress of an action plan.
 */
public class ActionPlanProgressFragment extends ActionPlanLeaveFragment implements DapHabitAdapter.DapViewCallbacks, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set by setupHeader; stays null until the header exists, which is why refreshProgress checks
     * it before writing the count.
     */
    public TextView progressText;

    /**
     * Created in onCreateView and cleared in onDestroyView. refreshProgress uses it without a null check, so
     * it must run only while the view exists.
     */
    public DapHabitAdapter adapter;

    /**
     * Adapter of the horizontal header strip, created in setupHeader; refreshProgress skips the
     * strip while it is null.
     */
    public HabitsAdapter habitsAdapter;
    /**
     * Holds the root, the habit list (contentView) and the refresh layout; set in onCreateView and
     * null again after onDestroyView.
     */
    public DebugMenuBinding binding;

    /**
     * Null when the id has no matching plan or before the first load; refreshProgress then shows
     * only the not-found message.
     */
    public ActionPlan actionPlan;
    /**
     * Keeps a per-plan flag keyed by the plan id; while it is unset the explanation card leads the
     * list, and deleting the plan removes it.
     */
    public AppSettings actionPlanStore;

    // The days the backfill dialog checks off, one after another: the pending tasks.
    public List<LocalDate> completionDates;
    /**
     * Reset to -1 each time loadActionPlan finds arguments.
     */
    public int lastPosition;
    /**
     * Habit whose task was just completed, or -1 for none; refreshProgress acts on it once and
     * then resets it to -1.
     */
    public int pendingHabitId;
    /**
     * Taken from the tracker in onCreateView, so loadActionPlan and getPresenter need the view to
     * have been created first.
     */
    public LanmeTixInfo lanmeTixInfo;

    /**
     * Builds a new presenter on every call around the current info holder, which is still null
     * before onCreateView.
     */
    public ActionPlanProgressPresenter getPresenter() {
        return new ActionPlanProgressPresenter(lanmeTixInfo);
    }

    /**
     * Without arguments nothing changes, so the plan and the other fields keep their previous
     * values.
     */
    public final void loadActionPlan() {
        Bundle args = getArguments();
        if (args != null) {
            String actionPlanId = args.getString("actionPlanId");
            actionPlan = lanmeTixInfo.getActionPlan(actionPlanId);
            // Both fields refer to the same list object afterwards, so changes made through either
            // are seen through the other.
            completionDates = pendingTasks;
            lastPosition = -1;
        }
    }

    /**
     * Needs actionPlan to be non-null. Errors first pass through ErrorResumeMapper; the request
     * runs on the io scheduler and its outcome is delivered on the main thread to
     * TaskResultConsumer (kind 2 for a result, kind 3 for an error). The subscription joins
     * disposables so it ends with them.
     */
    @UiThread
    public final void completeTask(int habitId, @NonNull org.threeten.bp.LocalDate completionDate) {
        CompleteTaskRequest request = new CompleteTaskRequest(actionPlan.getId(), habitId, completionDate);
        disposables.add(planService.api.completeTask(request).onErrorResumeNext(new ErrorResumeMapper(planService, 3))
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe(new TaskResultConsumer(this, 2), new TaskResultConsumer(this, 3)));
    }

    /**
     * Positions count the explanation card when it is shown, so position 0 may be the card rather
     * than a habit. With 4 items, 3 scrolls to the last row and 4 does nothing.
     */
    @UiThread
    public void scrollToHabit(int habit) {
        // binding must be non-null here, so this can run only while the view exists.
        RecyclerView recyclerView = (RecyclerView) binding.contentView;
        if (recyclerView != null) {
            DapHabitAdapter adapter = this.adapter;
            if (adapter != null && habit < adapter.getItemCount()) {
                recyclerView.smoothScrollToPosition(habit);
            }
        }
    }

    /**
     * The component is cast to AppComponentImpl, so any other implementation throws
     * ClassCastException. onCreateView reads tracker, so this has to run before it.
     */
    @Override
    public void inject(@NonNull AppComponent component) {
        AppComponentImpl trackingComponent = (AppComponentImpl) component;
        tracker = trackingComponent.trackerProvider.get();
        managerAnalytics = ComponentProvider.lazy(trackingComponent.managerAnalyticsProvider);
        planService = trackingComponent.syncProvider.get();
        mainScheduler = AndroidSchedulers.mainThread();
        ioScheduler = Schedulers.io();
        actionPlanStore = trackingComponent.appSettings();
    }

    /**
     * The delete item returns true even without a plan; any other item returns false without
     * reaching the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_delete_action_plan) {
            if (actionPlan != null) {
                // forget the stored flag of this plan
                SharedPreferences.Editor editor = actionPlanStore.preferencesStore.sharedPreferences.edit();
                // The flag is cleared before the dialog appears, so it stays cleared even if the
                // deletion is then cancelled.
                editor.remove(actionPlan.getId());
                editor.apply();
                // confirm before deleting
                ActionDialogs.showConfirmDialog(getActivity(), getString(R.string.dialog_delete_actionplan_message),
                        true, new LeavePageListener(this));
            }
            return true;
        }
        return false;
    }

    /**
     * Each return to the foreground asks for fresh plans; the redraw follows in onPlansLoaded.
     */
    @Override
    public void onResume() {
        super.onResume();
        reloadPlans();
    }

    /**
     * Replaces whatever the tab background held with the progress header, then binds progressText
     * and a horizontal strip backed by a new HabitsAdapter. A null container returns false and
     * leaves both fields as they were.
     */
    @Override
    public boolean setupHeader(ViewGroup tabBackground) {
        if (tabBackground == null) return false;

        Context context = tabBackground.getContext();
        tabBackground.removeAllViews();

        View header = LayoutInflater.from(context).inflate(R.layout.view_dap_header_progress,
                tabBackground, true);
        // The decoration is built from the inflated header's context rather than the container's.
        context = header.getContext();
        progressText = header.findViewById(R.id.progress_text);
        RecyclerView rv = header.findViewById(R.id.progress_recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);

        rv.addItemDecoration(new HorizontalItemDecoration(context));
        rv.setLayoutManager(layoutManager);
        rv.setHasFixedSize(true);
        HabitsAdapter adapter = new HabitsAdapter();
        this.habitsAdapter = adapter;
        rv.setAdapter(adapter);
        return true;
    }

    @Override
    public void onCreateOptionsMenu(final @NonNull Menu menu, @NonNull final MenuInflater inflater) {
        inflater.inflate(R.menu.menu_dap_progress, menu);
        MenuItemCompat.setContentDescription(menu.findItem(R.id.action_delete_action_plan), getString(R.string.action_plan_action_delete_action_plan));
    }

    /**
     * Both the habit list and the refresh layout are required. missingId starts at the list and
     * moves to the refresh layout once the list is found, so the exception names whichever lookup
     * failed first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dap_progress, container, false);

        int missingId = R.id.habits_list;
        RecyclerView habitsList = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.habits_list);
        if (habitsList != null) {
            missingId = R.id.swipeRefreshLayout;
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.swipeRefreshLayout);
            if (refreshLayout != null) {
                binding = new DebugMenuBinding((RelativeLayout) view, habitsList, refreshLayout);

                ((RecyclerView) binding.contentView).setHasFixedSize(true);
                ((RecyclerView) binding.contentView).setLayoutManager(new LinearSmoothScrollerManager(getActivity()));
                ((RecyclerView) binding.contentView).addItemDecoration(new ListItemDecoration(getActivity()));

                DapHabitAdapter adapter = new DapHabitAdapter();
                this.adapter = adapter;
                // Row events from the adapter come back to this fragment through DapViewCallbacks.
                adapter.callbacks = this;
                ((RecyclerView) binding.contentView).setAdapter(adapter);

                // hide the activity's action button
                ActionPlanActivity activity = getActionPlanActivity();
                if (activity != null) {
                    ((Button) activity.binding.actionButton).setVisibility(View.GONE);
                }

                // pulldown to refresh
                ((SwipeRefreshLayout) binding.refreshLayout).setOnRefreshListener(this);
                // style the refresh spinner
                ViewTinter.applyColors(((SwipeRefreshLayout) binding.refreshLayout));

                // Read here so that loadActionPlan, run next in onViewCreated, finds the info
                // holder.
                lanmeTixInfo = tracker.lanmeTix;

                return binding.root;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Detaches the adapter from the list before dropping the references; binding is cleared only
     * after super, so anything reading it in super still finds it.
     */
    @Override
    public void onDestroyView() {
        ((RecyclerView) binding.contentView).setAdapter(null);
        adapter = null;
        super.onDestroyView();
        binding = null;
    }

    /**
     * pendingHabitId is cleared before the first draw so no dialog from an earlier view appears.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        pendingHabitId = -1;

        loadActionPlan();
        refreshProgress();
    }

    /**
     * Starts from "ActionPlanProgress" and, for a non-empty actionPlanId argument, passes the
     * path, "/" and the id to StringUtils.concat. With no arguments or an empty id the base name
     * is returned as is.
     */
    @Nullable
    @Override
    public String getScreenName() {
        List<String> parts = new ArrayList<>();
        Bundle args = getArguments();

        String actionPlanId = null;
        if (args != null) {
            actionPlanId = args.getString("actionPlanId");
        }

        if (!TextUtils.isEmpty(actionPlanId))
            parts.add(actionPlanId);

        String path = "ActionPlanProgress";
        for (String s : parts) {
            path = StringUtils.concat(path, "/", s);
        }
        return path;
    }

    /**
     * The spinner started by the pull-down is stopped in onPlansLoaded through
     * RefreshRunnable(this, false).
     */
    @UiThread
    @Override
    public void onRefresh() {
        reloadPlans();
    }

    /**
     * Redraws the habit list from the plan held now; the backfill dialog calls it before it
     * completes the chosen day.
     */
    public final void refreshList() {
        refreshProgress();
    }

    /**
     * Refresh data and updates UI.
     */
    public final void refreshProgress() {
        // Without a plan, only a not-found message is shown, and only while attached to an
        // activity once the plans have loaded without it.
        if (actionPlan == null) {
            // The message appears only once plansLoaded is true, so an early call before any load
            // stays silent.
            FragmentActivity activity = getActivity();
            if (activity != null && plansLoaded) {
                ActivityUiKt.showMessage(activity, getString(R.string.not_found, getString(R.string.action_plan)));
            }
            return;
        }

        // true if there is nothing more to show
        boolean ret = false;

        // Both branches hand the screen back to ActionPlanActivity and reload instead of drawing;
        // without that activity nothing is drawn at all.
        if (!LanmeTixInfo.isStarted(actionPlan)) {
            ActionPlanActivity activity = getActionPlanActivity();
            if (activity != null) {
                activity.setPlanState(1);
                reloadPlans();
            }
            ret = true;
        } else if (LanmeTixInfo.isCompleted(actionPlan)) {
            // Resort to the completed UI
            ActionPlanActivity activity = getActionPlanActivity();
            if (activity != null) {
                activity.setPlanState(3);
                reloadPlans();
            }
            ret = true;
        }

        if (ret)
            // no need to refresh if the action plan is not started or completed
            return;

        // Update the habit list
        DapHabitAdapter adapter = this.adapter;
        ActionPlan actionPlan = this.actionPlan;
        ArrayList<Object> items = new ArrayList<>();
        // only insert the explanation while the stored flag of this plan is not set
        if (!actionPlanStore.getFlag(actionPlan.getId())) {
            // The count picks the plural form and is also the format argument, so a plan needing 3
            // habits gets the form for 3 with 3 filled in.
            int targetValue = actionPlan.getRequiredHabitsCount();
            String title = getResources().getQuantityString(R.plurals.dap_habit_explanation_title,
                    targetValue, targetValue);
            String content = getString(R.string.dap_habit_explanation_message);
            items.add(new DapHabitAdapter.PlanExplanation(title, content));
        }
        // Habit rows come after the card, so they start at position 1 while the card is shown.
        items.addAll(LanmeTixInfo.getHabitsInProgress(actionPlan));
        adapter.actionPlan = actionPlan;
        adapter.items = items;
        adapter.notifyDataSetChanged();

        // The header strip covers habits both in progress and completed, unlike the list above,
        // which holds only those in progress.
        List<Habit> allhabits = LanmeTixInfo.getHabitsInProgressAndCompleted(actionPlan);
        int completedCount = LanmeTixInfo.getCompletedHabitsCount(actionPlan);
        int targetValue = actionPlan.getRequiredHabitsCount();

        String progressMessage = getString(R.string.habits_completed_progress, completedCount, targetValue);
        if (progressText != null) {
            progressText.setText(progressMessage);
        }
        ArrayList<HabitItem> habitItems = new ArrayList<>();

        for (Habit habit : allhabits) {
            HabitProgress habitProgress = LanmeTixInfo.getHabitProgressFromId(actionPlan, habit.getId());
            // A habit counts as completed only when its progress record has a completion date;
            // with no record it counts as in progress.
            boolean isCompleted = habitProgress == null ? false : habitProgress.getDateCompleted() != null;
            // 2 = completed, 1 = in progress
            int habitItemType = isCompleted ? 2 : 1;

            HabitItem item = new HabitItem(habitItemType, habit.getName(), habit.getIcon());
            habitItems.add(item);
        }

        // fill up to the required number of habits with upcoming placeholders
        while (habitItems.size() < targetValue) {

            HabitItem item = new HabitItem(3);
            habitItems.add(item);
        }

        if (this.habitsAdapter != null) {
            this.habitsAdapter.habits = habitItems;
            this.habitsAdapter.notifyDataSetChanged();
        }

        // Both dialogs can appear from one completion: the habit-started dialog when exactly one
        // task was checked by hand and the habit has tasks left, and the all-checked dialog when
        // nothing more is available today.
        if (pendingHabitId != -1) {
            boolean committed = LanmeTixInfo.hasOnlyOneTaskCheckedManually(actionPlan);

            Habit habit = LanmeTixInfo.getHabitById(actionPlan, pendingHabitId);
            int habitTasksCount = LanmeTixInfo.getHabitRemainingTasksCount(actionPlan, habit);

            if (committed && habitTasksCount > 0) {
                // only one task has been checked manually and the habit still has tasks left
                HabitStartedDialog fragment = new HabitStartedDialog();
                Bundle bundle = new Bundle();
                bundle.putString("actionPlanId", actionPlan.getId());
                bundle.putInt("habitId", pendingHabitId);
                fragment.setArguments(bundle);

                if (getActivity() != null)
                    fragment.show(getActivity().getSupportFragmentManager(), HabitStartedDialog.TAG);
            }

            boolean noMoreHabitsAvailable = LanmeTixInfo.hasNoMoreActionsAvailableToday(actionPlan);

            if (noMoreHabitsAvailable) {
                if (getActivity() != null) {
                    // Display the dialog if in the foreground
                    if (isAdded() && !isRemoving()) {
                        // Shown only while the fragment is attached and not being removed, so it
                        // is not raised during teardown.
                        new HabitsCheckedDialog().show(getActivity().getSupportFragmentManager(), HabitsCheckedDialog.TAG);
                    }
                }
            }
            // reset the state
            pendingHabitId = -1;
        }
    }

    /**
     * Skipped while the activity is finishing. binding must still be set here; the spinner is
     * stopped through a post to the refresh layout, then the plan is looked up again in the same
     * info holder and redrawn.
     */
    @Override
    @UiThread
    public void onPlansLoaded() {
        FragmentActivity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            // update the refresh indicator
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) binding.refreshLayout;
            if (refreshLayout != null) {
                refreshLayout.post(new RefreshRunnable(this, false));
            }
            loadActionPlan();
            refreshProgress();
        }
    }
}
