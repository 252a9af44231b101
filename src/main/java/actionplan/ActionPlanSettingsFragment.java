package actionplan;

import com.lorriro.rest.model.lanmetix.ActionPlan;

import plans.ActionPlanLeaveFragment;

/**
 * Settings page of one action plan, from which the user can leave the plan.
 */
public abstract class ActionPlanSettingsFragment extends ActionPlanLeaveFragment {

    public ActionPlan actionPlan;

    public void leaveActionPlan(ActionPlan actionPlan) {
        leavePage(actionPlan);
    }
}
