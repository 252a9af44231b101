/*
 * Completes a successful habit swap and logs the from and to positions. The constructor used fixes
 * the kind. A DapChangeHabitActivity returns RESULT_OK and finishes, while an
 * ActionPlanProgressFragment reloads its habits. target is stored as Object and cast back in run()
 * according to kind.
 */
package app.actionplan.progress;

import android.app.Activity;

import com.lorriro.ui.lanmetix.daps.DapChangeHabitActivity;

import io.reactivex.functions.Action;

import timber.log.Timber;

public final class HabitSwapRunnable implements Action {
  // 0 for DapChangeHabitActivity, 1 for ActionPlanProgressFragment.
  public final int kind;
  public final Object target;
  public final int fromIndex;
  public final int toIndex;

  public HabitSwapRunnable(DapChangeHabitActivity target, int fromIndex, int toIndex) {
    this.kind = 0;
    this.target = target;
    this.fromIndex = fromIndex;
    this.toIndex = toIndex;
  }

  public HabitSwapRunnable(ActionPlanProgressFragment target, int fromIndex, int toIndex) {
    this.kind = 1;
    this.target = target;
    this.fromIndex = fromIndex;
    this.toIndex = toIndex;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0: {
        Activity activity = (DapChangeHabitActivity) target;
        Timber.d("Successfully swapped habit from %d to %d", fromIndex, toIndex);
        // The result is set before finish() so the calling screen receives RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
        return;
      }
      default: {
        ActionPlanProgressFragment fragment = (ActionPlanProgressFragment) target;
        Timber.d("Successfully swapped habit from %d to %d", fromIndex, toIndex);
        fragment.refreshHabits();
        return;
      }
    }
  }

}
