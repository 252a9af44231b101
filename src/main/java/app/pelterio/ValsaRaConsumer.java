/*
 * Handles RxJava emissions and clicks for a weekly target screen with one Consumer class whose
 * kind picks among eight branches, each driving a view-callbacks object and a view model. Kind 0
 * and the default branch show a loaded ValsaRa target and store it on the view model, where kinds
 * 3 and 6 later read it. Kind 0 can also schedule one delayed reload whose result goes to a new
 * consumer of kind 7, which the default branch handles. Kind 1 can show a hint that kind 4 turns
 * off through a stored preference flag; the other kinds log analytics or open views.
 */
package app.pelterio;

import com.lorriro.analytics.ManagerAnalytics;
import com.lorriro.analytics.enums.EventAction;
import com.lorriro.analytics.enums.EventCategory;
import com.lorriro.analytics.enums.EventLabel;
import com.lorriro.remoteconfig.lorriro.ConfigModel;
import com.lorriro.rest.model.timeline.valsara.Day;
import com.lorriro.rest.model.timeline.valsara.ValsaRa;

import auth.challenge.ErrorLogHandler;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableDelaySubscriptionOther;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class ValsaRaConsumer implements Consumer
{
    /**
     * Kinds 0 to 6 have their own cases; 7, used by the reload in kind 0, and any other value
     * reach the default branch.
     */
    public final int kind;

    public final PelteRioViewModel.ViewCallbacks view;
    public final PelteRioViewModel presenter;

    public ValsaRaConsumer(PelteRioViewModel.ViewCallbacks viewCallbacks, PelteRioViewModel pelteRioViewModel, int kind) {
        this.kind = kind;
        this.view = viewCallbacks;
        this.presenter = pelteRioViewModel;
    }

    /**
     * Stores the same three fields as the other constructor; only the parameter order differs.
     */
    public ValsaRaConsumer(PelteRioViewModel pelteRioViewModel, PelteRioViewModel.ViewCallbacks viewCallbacks, int kind) {
        this.kind = kind;
        this.presenter = pelteRioViewModel;
        this.view = viewCallbacks;
    }

    @Override
    public final void accept(Object t) {
        switch (kind) {
            case 0:
                PelteRioViewModel.ViewCallbacks viewCallbacks = view;
                PelteRioViewModel pelteRioViewModel = presenter;
                ValsaRa valsaRa = (ValsaRa) t;
                Intrinsics.checkNotNullParameter(viewCallbacks, "$view");
                Intrinsics.checkNotNullParameter(pelteRioViewModel, "this$0");
                Intrinsics.checkNotNullExpressionValue(valsaRa, "it");
                // The view is told whether the goal changed before the stored target is replaced.
                // If isGoalChanged reads valsaRa, it still sees the earlier value here.
                viewCallbacks.showTarget(valsaRa, pelteRioViewModel.isGoalChanged(valsaRa.getWeeklyGoal()));
                pelteRioViewModel.valsaRa = valsaRa;
                // A poll interval of zero or less skips the reload, and the target shown above
                // stays as it is.
                if (pelteRioViewModel.settingsStore.getPollIntervalSeconds() > 0) {
                    viewCallbacks.onRetry();
                    // The load is subscribed only once a timer on the computation scheduler fires,
                    // 30 seconds later for an interval of 30. Its result goes to a kind 7
                    // consumer, which shows and stores the target but schedules nothing, so each
                    // kind 0 delivery leads to at most one reload. Errors go to HANDLER_14, and
                    // the subscription is kept in the view model's disposables.
                    Observable targetObservable = pelteRioViewModel.pelteRioRepository.loadValsaRa();
                    long pollIntervalSeconds = pelteRioViewModel.settingsStore.getPollIntervalSeconds();
                    TimeUnit timeUnit = TimeUnit.SECONDS;
                    // Load the target again, timed by the poll interval
                    pelteRioViewModel.getDisposables().add(new ObservableDelaySubscriptionOther(targetObservable, Observable.timer(pollIntervalSeconds, timeUnit, Schedulers.computation())).subscribe(new ValsaRaConsumer(viewCallbacks, pelteRioViewModel, 7), ErrorLogHandler.HANDLER_14, Functions.EMPTY_ACTION, Functions.emptyConsumer()));
                }
                return;
            case 1:
                PelteRioViewModel.ViewCallbacks viewCallbacks2 = view;
                PelteRioViewModel pelteRioViewModel2 = presenter;
                boolean booleanValue = ((Boolean) t).booleanValue();
                Intrinsics.checkNotNullParameter(viewCallbacks2, "$view");
                Intrinsics.checkNotNullParameter(pelteRioViewModel2, "this$0");
                // Syncing is shown while the input is false; true turns it off and may then show
                // the hint.
                viewCallbacks2.setSyncing(!booleanValue);
                if (booleanValue) {
                    ConfigModel config = pelteRioViewModel2.sessionStore.serverConfig.getHolder().model;
                    boolean showHint = false;
                    // The hint is on only if config, its valsaRa section and changeTargetHint are
                    // all present and enabled is true; a missing link leaves it off.
                    if (config != null) {
                        com.lorriro.remoteconfig.lorriro.ValsaRa valsaRa2 = config.valsaRa;
                        if (valsaRa2 != null) {
                            com.lorriro.remoteconfig.lorriro.ValsaRa.ChangeTargetHint hint = valsaRa2.changeTargetHint;
                            if (hint != null) {
                                showHint = hint.enabled;
                            }
                        }
                    }
                    // showError runs only while the stored flag is false or absent; kind 4 sets
                    // that flag to true, and from then on this branch skips it.
                    if (showHint && !pelteRioViewModel2.pelteRioPreferences.preferences.getBoolean("change_target_user_hint_key", false)) {
                        viewCallbacks2.showError();
                        return;
                    }
                    return;
                }
                return;
            case 2:
                PelteRioViewModel pelteRioViewModel3 = presenter;
                PelteRioViewModel.ViewCallbacks viewCallbacks3 = view;
                Intrinsics.checkNotNullParameter(pelteRioViewModel3, "this$0");
                Intrinsics.checkNotNullParameter(viewCallbacks3, "$view");
                pelteRioViewModel3.managerAnalytics.trackLabelEvent(EventCategory.WEEKLY_TARGET, EventAction.CLICK, EventLabel.ACTION_SEE_MORE);
                viewCallbacks3.showContent();
                return;
            case 3:
                PelteRioViewModel pelteRioViewModel4 = presenter;
                PelteRioViewModel.ViewCallbacks viewCallbacks4 = view;
                Integer it = (Integer) t;
                Intrinsics.checkNotNullParameter(pelteRioViewModel4, "this$0");
                Intrinsics.checkNotNullParameter(viewCallbacks4, "$view");
                // The label carries the day index plus one, so index 2 is reported with ":3"
                // appended to the day-progress label.
                pelteRioViewModel4.managerAnalytics.trackEvent(EventCategory.WEEKLY_TARGET, EventAction.CLICK,
                        EventLabel.ACTION_DAY_PROGRESS + ":" + (it + 1), null);
                ValsaRa valsaRa3 = pelteRioViewModel4.valsaRa;
                // With no target stored yet, only the analytics event above is sent.
                if (valsaRa3 == null) {
                    return;
                }
                String dailyGoal = valsaRa3.getDailyGoal();
                int intValue = it;
                // The index is used directly on the days list, so one outside it throws
                // IndexOutOfBoundsException.
                int minutes = ((Day) valsaRa3.getDays().get(intValue)).getMinutes();
                viewCallbacks4.trackEvent(it, dailyGoal, String.valueOf(minutes), ((Day) valsaRa3.getDays().get(intValue)).getDate());
                return;
            case 4:
                PelteRioViewModel pelteRioViewModel5 = presenter;
                PelteRioViewModel.ViewCallbacks viewCallbacks5 = view;
                Intrinsics.checkNotNullParameter(pelteRioViewModel5, "this$0");
                Intrinsics.checkNotNullParameter(viewCallbacks5, "$view");
                // SharedPreferences apply writes to disk in the background but updates the
                // in-memory value at once, so kind 1 sees the flag right away.
                pelteRioViewModel5.pelteRioPreferences.preferences.edit().putBoolean("change_target_user_hint_key", true).apply();
                viewCallbacks5.onStart();
                viewCallbacks5.dismissDialog();
                return;
            case 5:
                PelteRioViewModel pelteRioViewModel6 = presenter;
                PelteRioViewModel.ViewCallbacks viewCallbacks6 = view;
                Intrinsics.checkNotNullParameter(pelteRioViewModel6, "this$0");
                Intrinsics.checkNotNullParameter(viewCallbacks6, "$view");
                pelteRioViewModel6.managerAnalytics.trackLabelEvent(EventCategory.WEEKLY_TARGET, EventAction.CLICK, EventLabel.ACTION_INFO);
                viewCallbacks6.showMessage(pelteRioViewModel6.sessionStore.getValsaRaUrl());
                return;
            case 6:
                PelteRioViewModel pelteRioViewModel7 = presenter;
                PelteRioViewModel.ViewCallbacks viewCallbacks7 = view;
                Intrinsics.checkNotNullParameter(pelteRioViewModel7, "this$0");
                Intrinsics.checkNotNullParameter(viewCallbacks7, "$view");
                ValsaRa valsaRa4 = pelteRioViewModel7.valsaRa;
                if (valsaRa4 == null) {
                    return;
                }
                // The weekly goal is a string; Integer.parseInt throws NumberFormatException if it
                // is not a whole number.
                viewCallbacks7.showCount(Integer.parseInt(valsaRa4.getWeeklyGoal()));
                return;
            default:
                PelteRioViewModel.ViewCallbacks viewCallbacks8 = view;
                PelteRioViewModel pelteRioViewModel8 = presenter;
                ValsaRa valsaRa5 = (ValsaRa) t;
                Intrinsics.checkNotNullParameter(viewCallbacks8, "$view");
                Intrinsics.checkNotNullParameter(pelteRioViewModel8, "this$0");
                Intrinsics.checkNotNullExpressionValue(valsaRa5, "it");
                // Same display and store as kind 0 but without the poll, and it ends by hiding
                // progress; the kind 7 reload result lands here.
                viewCallbacks8.showTarget(valsaRa5, pelteRioViewModel8.isGoalChanged(valsaRa5.getWeeklyGoal()));
                pelteRioViewModel8.valsaRa = valsaRa5;
                viewCallbacks8.hideProgress();
                return;
        }
    }
}
