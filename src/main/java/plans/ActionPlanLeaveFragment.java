package plans;

import android.view.ViewGroup;

import androidx.core.widget.ContentLoadingProgressBar;

import com.cigna.bodyandmind.R;
import com.lorriro.analytics.enums.EventAction;
import com.lorriro.analytics.enums.EventCategory;
import com.lorriro.rest.ResponseException;
import com.lorriro.rest.model.lanmetix.ActionPlan;
import com.lorriro.ui.lanmetix.ActionPlanActivity;

import org.threeten.bp.LocalDate;

import java.util.ArrayList;
import java.util.List;

import actionplan.ActionPlanView;
import app.actions.ActionRunnable;
import app.base.BaseFragment;
import app.callback3.ActionConsumer;
import app.di.PlansService;
import app.inject.AppComponent;
import io.reactivex.Scheduler;
import login2.LocalDataStore;

/**
 * Base of the action plan pages: it holds the services, keeps the user's action plans in the plan
 * store, reloads them on demand and lets the user leave a plan.
 */
public abstract class ActionPlanLeaveFragment extends BaseFragment implements ActionPlanView {

    public static final int DEFAULT_FLAG = 0;

    public LocalDataStore tracker;
    public PlansService planService;
    public Scheduler ioScheduler;
    public Scheduler mainScheduler;

    /**
     * Days still to be checked off for the habit at taskPosition, first one next.
     */
    public final List<LocalDate> pendingTasks = new ArrayList<>();
    public int taskPosition = -1;
    /** Whether the plans have come back from the server at least once. */
    public boolean plansLoaded;
    public int checkedHabitId = -1;

    public abstract void inject(AppComponent component);

    public abstract boolean setupHeader(ViewGroup tabBackground);

    public abstract String getScreenName();

    public abstract void onPlansLoaded();

    public abstract void completeTask(int habitId, LocalDate completionDate);

    @Override
    public void injectComponent(AppComponent component) {
        inject(component);
    }

    @Override
    public String getPageLabel() {
        String screenName = getScreenName();
        return screenName == null ? "" : screenName;
    }

    public void trackEvent(EventCategory category, EventAction action, String label) {
        sendAnalytics(category, action, label);
    }

    public ActionPlanActivity getActionPlanActivity() {
        return getActivity() instanceof ActionPlanActivity ? (ActionPlanActivity) getActivity() : null;
    }

    public ContentLoadingProgressBar getLoadingView() {
        return requireActivity().findViewById(R.id.actionPlanLoading);
    }

    public void showLoading() {
        getLoadingView().show();
    }

    public void hideLoading() {
        getLoadingView().hide();
    }

    /**
     * Loads the user's action plans into the plan store, then lets the page redraw.
     */
    public void reloadPlans() {
        disposables.add(planService.api.getActionPlans()
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe(response -> {
                    tracker.lanmeTix.setActionPlans(response.getResults());
                    plansLoaded = true;
                    onPlansLoaded();
                }, error -> {
                    hideLoading();
                    showError(new ResponseException(error));
                }));
    }

    public void refreshPlan() {
        reloadPlans();
    }

    public void refreshHabits() {
        reloadPlans();
    }

    /**
     * Checks off the next pending day of the habit.
     */
    public void updateTask(int habitId, Object day) {
        completeTask(habitId, (LocalDate) day);
    }

    /**
     * A check-off failed: the rows go back to what the plan store holds.
     */
    public void restoreTaskState() {
        onPlansLoaded();
    }

    public void leavePage(ActionPlan actionPlan) {
        disposables.add(planService.api.leaveActionPlan(actionPlan.getId())
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe(new ActionRunnable(this, actionPlan), new ActionConsumer(this)));
    }
}
