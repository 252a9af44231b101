/*
 * Shows the settings page of one action plan and lets the user leave it. inject takes the tracker,
 * plan service and analytics from the app component and sets the main-thread and io schedulers.
 * Each onResume calls reloadPlans, and onPlansLoaded then looks up the plan by its "actionPlanId"
 * argument, keeps it in actionPlan and shows its name. The leave button opens a confirm dialog
 * only once that plan is known, with a DispatchingListener on this fragment as the dialog's
 * listener; leaveActionPlan hands the plan to the inherited leavePage.
 */
package actionplan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cigna.bodyandmind.R;
import com.lorriro.rest.model.lanmetix.ActionPlan;

import org.threeten.bp.LocalDate;

import app.callback2.DispatchingListener;
import app.inject.AppComponent;
import app.inject.AppComponentImpl;
import component.ComponentProvider;
import dialogs.ActionDialogs;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import plans.ActionPlanLeaveFragment;

/**
 * Settings page of one action plan, from which the user can leave the plan. The plan is named by
 * the "actionPlanId" argument; leaving it is confirmed first.
 */
public class ActionPlanSettingsFragment extends ActionPlanLeaveFragment {

    /**
     * Null until onPlansLoaded finds the plan, and it stays null if the id matches no plan; the
     * leave button does nothing while it is null.
     */
    public ActionPlan actionPlan;

    public void leaveActionPlan(ActionPlan actionPlan) {
        leavePage(actionPlan);
    }

    @Override
    public void inject(@NonNull AppComponent component) {
        // The cast requires the given component to be an AppComponentImpl; any other AppComponent
        // throws ClassCastException here.
        AppComponentImpl impl = (AppComponentImpl) component;
        tracker = impl.trackerProvider.get();
        // Analytics is wrapped with ComponentProvider.lazy, while the tracker and the plan service
        // are fetched from their providers at once.
        managerAnalytics = ComponentProvider.lazy(impl.managerAnalyticsProvider);
        planService = impl.syncProvider.get();
        mainScheduler = AndroidSchedulers.mainThread();
        ioScheduler = Schedulers.io();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_action_plan_settings, container, false);
        view.findViewById(R.id.leavePlanButton).setOnClickListener(v -> {
            // A tap before the plans have loaded, or for an unknown id, opens no dialog.
            if (actionPlan != null) {
                ActionDialogs.showConfirmDialog(getActivity(), getString(R.string.dialog_delete_actionplan_message),
                        true, new DispatchingListener(this));
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Plans are reloaded on every resume, so the plan and its name are set in onPlansLoaded
        // and not when the view is created.
        reloadPlans();
    }

    @Override
    public boolean setupHeader(ViewGroup tabBackground) {
        return false;
    }

    @Override
    public String getScreenName() {
        // For the id "42" this gives "ActionPlanSettings/42". Without that argument it gives
        // "ActionPlanSettings/null"; with no arguments bundle at all, requireArguments throws.
        return "ActionPlanSettings/" + requireArguments().getString("actionPlanId");
    }

    /** The plan of the "actionPlanId" argument, named on the page. */
    @Override
    public void onPlansLoaded() {
        // The plan is stored even when the view is gone. getView() is null before the view exists
        // and after it is destroyed, so the name is set only when both the view and the plan
        // exist.
        actionPlan = tracker.lanmeTix.getActionPlan(requireArguments().getString("actionPlanId"));
        View view = getView();
        if (view != null && actionPlan != null) {
            ((TextView) view.findViewById(R.id.planName)).setText(actionPlan.getName());
        }
    }

    /** No habit is checked off from the settings page. */
    @Override
    public void completeTask(int habitId, LocalDate completionDate) {
    }
}
