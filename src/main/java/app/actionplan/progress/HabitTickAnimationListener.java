/*
 * Reacts to the end of the tick-label animation started by HabitCheckClickListener. If today has a
 * completed task for the habit, it deletes that task. Only onAnimationEnd does work; the start and
 * repeat callbacks are empty.
 */
package app.actionplan.progress;

import android.view.animation.Animation;

import com.lorriro.rest.model.lanmetix.LanmeTixInfo;
import com.lorriro.rest.model.lanmetix.CompletedTask;
import com.lorriro.rest.model.lanmetix.Habit;

import app.actions.ActionRunnable;
import io.reactivex.disposables.CompositeDisposable;
import app.di.ErrorResumeMapper;
import app.di.PlansService;

public class HabitTickAnimationListener implements Animation.AnimationListener {

    public final DapHabitAdapter.HabitRowHolder holder;
    public final Habit habit;

    public HabitTickAnimationListener(DapHabitAdapter.HabitRowHolder holder, Habit habit) {
        this.holder = holder;
        this.habit = habit;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        int habitId = habit.getId();
        ActionPlanProgressFragment fragment = (ActionPlanProgressFragment) holder.adapter.callbacks;
        // Looks up today's completed task for this habit id in the fragment's plan. A null result
        // means nothing to delete, and no request is made.
        CompletedTask completedTask = LanmeTixInfo.getTaskHabitToday(fragment.actionPlan, habitId);
        if (completedTask != null) {
            CompositeDisposable disposables = fragment.disposables;
            PlansService plansService = fragment.planService;
            int taskId = completedTask.getId();
            // deleteTask runs on the IO scheduler and delivers on the main scheduler. Errors pass
            // through ErrorResumeMapper with argument 2 and then reach TaskResultConsumer with 1.
            // On completion, ActionRunnable runs with the deleted task first, then
            // HabitActionRunnable with 2.
            disposables.add(plansService.api.deleteTask(taskId)
                    .onErrorResumeNext(new ErrorResumeMapper(plansService, 2))
                    .subscribeOn(fragment.ioScheduler)
                    .observeOn(fragment.mainScheduler)
                    .doOnComplete(new ActionRunnable(fragment, completedTask))
                    .subscribe(new HabitActionRunnable(fragment, 2), new TaskResultConsumer(fragment, 1)));
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
