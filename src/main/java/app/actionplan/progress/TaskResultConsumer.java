/*
 * Handles stages of task updates for ActionPlanProgressFragment, chosen by kind: 0 shows loading,
 * 1 reports a failed undo, 2 handles a completed task, and any other value reports a failed
 * completion. pendingTasks acts as a queue whose head is the task being sent. On success the head
 * is removed and the next task is sent for taskPosition. run() passes null to accept, which only
 * kinds 0 and 2 can handle.
 */
package app.actionplan.progress;

import androidx.fragment.app.FragmentActivity;

import app.base.BaseActivity;

import com.lorriro.rest.ResponseException;

import app.hba1c.ActivityUiKt;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import timber.log.Timber;

public final class TaskResultConsumer implements Consumer, Action {
  // Selects which callback this instance runs.
  public final int kind;
  public final ActionPlanProgressFragment owner;

  public TaskResultConsumer(ActionPlanProgressFragment owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }

  /**
   * Run as the success of a completed task (kind 2).
   */
  @Override public final void run() {
    accept(null);
  }

  @Override public final void accept(Object object) {
    switch (kind) {
      case 0:
        owner.showLoading();
        return;
      case 1: {
        Throwable throwable = (Throwable) object;
        Timber.d("failedToUndoTask() called with: throwable = [" + throwable + "]");
        ResponseException exception = new ResponseException(throwable.getMessage());
        FragmentActivity activity = owner.getActivity();
        if (activity != null) {
          ActivityUiKt.showError(activity, exception);
        }
        return;
      }
      case 2: {
        Timber.d("successfullyCompletedTask() called with: %s", "[No Params]");
        // With two pending tasks, a success removes the first and sends the second at the same
        // taskPosition. The activity is refreshed only once the queue is empty.
        if (owner.pendingTasks.size() > 0) {
          owner.pendingTasks.remove(0);
          if (owner.pendingTasks.size() > 0) {
            owner.updateTask(owner.taskPosition, owner.pendingTasks.get(0));
            owner.hideLoading();
            return;
          }
        }
        BaseActivity activity = owner.getBaseActivity();
        if (activity != null) {
          activity.refresh();
          owner.refreshHabits();
          // taskPosition is reset only while the activity still exists, although loading is hidden
          // in both cases.
          owner.taskPosition = -1;
        }
        owner.hideLoading();
        return;
      }
      default: {
        Throwable throwable = (Throwable) object;
        Timber.e(throwable, "failedToCompleteTask");
        ResponseException exception = new ResponseException(throwable.getMessage());
        FragmentActivity activity = owner.getActivity();
        if (activity != null) {
          ActivityUiKt.showError(activity, exception);
        }
        owner.taskPosition = -1;
        // If tasks are still queued, habits are reloaded and the rest of the queue is dropped.
        // Otherwise the fragment restores the task's previous state.
        if (!owner.pendingTasks.isEmpty()) {
          owner.refreshHabits();
          owner.pendingTasks.clear();
        } else {
          owner.restoreTaskState();
        }
        return;
      }
    }
  }
}
