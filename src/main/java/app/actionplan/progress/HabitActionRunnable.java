/*
 * Runs a follow-up on ActionPlanProgressFragment after a habit request, chosen by kind. Kind 1
 * hides the loading indicator, kind 0 logs a dismissal and reloads habits, and any other value
 * only reloads habits.
 */
package app.actionplan.progress;

import io.reactivex.functions.Action;

import timber.log.Timber;

public final class HabitActionRunnable implements Action {
  // Selects which callback this instance runs.
  public final int kind;
  public final ActionPlanProgressFragment owner;

  public HabitActionRunnable(ActionPlanProgressFragment owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        Timber.d("Successfully dismissed habit");
        owner.refreshHabits();
        return;
      case 1:
        owner.hideLoading();
        return;
      default:
        owner.refreshHabits();
        return;
    }
  }
}
