/*
 * When the user confirms an ActionDialogs action, leaves the fragment's current action plan and
 * logs a LEAVE_PAGE_SETTINGS event with that plan's id, so actionPlan must not be null here.
 */
package app.actionplan.progress;

import com.lorriro.analytics.enums.EventAction;
import com.lorriro.analytics.enums.EventCategory;

import dialogs.ActionDialogs;

public class LeavePageListener implements ActionDialogs.Listener {
  public final ActionPlanProgressFragment owner;

  public LeavePageListener(ActionPlanProgressFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onAction() {
    owner.leavePage(owner.actionPlan);
    owner.sendAnalytics(EventCategory.ACTION_PLAN, EventAction.LEAVE_PAGE_SETTINGS, owner.actionPlan.getId());
  }
}
