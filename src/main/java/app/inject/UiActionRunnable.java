/*
 * Packs twenty-six completion actions into one RxJava Action class, chosen by the kind each
 * constructor fixes along with its target. run casts the target back to the type that constructor
 * took and acts on it, most often by clearing a loading state, finishing a screen, reloading data
 * or calling onSuccess. A few kinds start more work: kind 0 launches the AppsFlyer start step on
 * the io scheduler, kinds 18 and 20 fetch the user profile, and kind 8 throws when the server
 * requires a newer client. Any throwable from run is rethrown unchecked.
 */
package app.inject;

import android.app.Activity;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.actionplan.progress.ActionPlanProgressFragment;
import app.challengelist.ChallengeListFragment;
import app.challenge.PostAttachmentViewModel;
import app.challenge.PostEvents;
import app.dashboard.BaseDashboardFragment;
import app.di.UserService;
import app.friends.SearchUsersPresenter;
import app.friends.SearchUsersView;
import app.health.risk.AssessmentResultsPresenter;
import logging.Logger2;
import app.mvp.BasePresenter;
import app.base.BaseView;
import postcomments.PostCommentsViewModel;
import app.profile.UserProfilePresenter;
import app.progress.DashboardPresenter;
import app.progress.DashboardView;
import app.progress2.ProgressFragment;
import app.progress2.WidgetPresenter;
import app.progress2.WidgetView;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;
import app.ui.callbacks.DataPrivacyCallback;
import app.ui.callbacks.SplashPresenter;
import app.ui.callbacks.TAndCsCallback;

import com.cigna.bodyandmind.R;
import com.lorriro.LorriroApp;
import com.lorriro.feature.tracker.phone.connect.ConnectPhoneTrackerPresenter;
import com.lorriro.managers.global.ClientVersionManager;
import com.lorriro.remoteconfig.lorriro.ConfigModel;
import com.lorriro.remoteconfig.lorriro.VersionSupport;
import com.lorriro.rest.model.lanmetix.ActionPlan;
import com.lorriro.rest.model.me.UserProfile;
import com.lorriro.ui.lanmetix.ActionPlanActivity;
import com.lorriro.ui.lanmetix.daps.DapChangeHabitActivity;
import com.lorriro.ui.assessments.ThankYouActivity;
import com.lorriro.ui.dashboard.ProgressDetailActivity;
import com.lorriro.ui.init.DataPrivacyActivity;
import com.lorriro.ui.init.TAndCsActivity;
import com.lorriro.ui.me.friends.SearchUsersActivity;
import com.lorriro.ui.onboarding.OnboardingActivity;
import com.lorriro.ui.settings.ChangePasswordActivity;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.observable.ObservableCreate;

import java.util.Comparator;

import evravia.LanmeTixPresenter;
import evravia.BasePlansPresenter;
import evravia.JourneyPlanPresenterV2;

import kotlin.collections.EmptyList;

import tracker.list.TrackerListPresenter;

public final class UiActionRunnable implements Action {
    /**
     * kind and target are set only together by the constructors, so each case's cast matches the
     * type that constructor accepted.
     */
    public final int kind;
    public final Object target;
    @Override
    public final void run() {
        // The catch lets any Throwable, checked or not, leave run unchanged through rethrow.
        try {
            int i = this.kind;
            // Used only by kind 8, where it stays null unless the server config has a version
            // minimum.
            Integer minVersion = null;
            switch (i) {
                case 0:
                    {
                        LorriroApp app = (LorriroApp) this.target;
                        LorriroApp instance = LorriroApp.instance;
                        // Kind 1 of AppStartSubscriber is the AppsFlyer step, which reads the
                        // static config set by its kind-0 step, so this action has to run after
                        // that config exists.
                        AppStartSubscriber appStartSubscriber = new AppStartSubscriber(app, 1);
                        // subscribeOn moves the AppsFlyer setup onto an io thread; the observer
                        // only reports errors.
                        new ObservableCreate<>(appStartSubscriber).subscribeOn(Schedulers.io()).subscribe(new AppsFlyerObserver(app));
                        return;
                    }
                case 1:
                    {
                        AssessmentResultsPresenter.AssessmentResultsView assessmentResultsView = (AssessmentResultsPresenter.AssessmentResultsView) this.target;
                        // On completion this kind only clears the loading state.
                        assessmentResultsView.setLoading(false);
                        return;
                    }
                case 2:
                    {
                        ChallengeListFragment.ChallengeListFragmentView challengeListFragmentView = (ChallengeListFragment.ChallengeListFragmentView) this.target;
                        challengeListFragmentView.setLoading(false);
                        return;
                    }
                case 3:
                    {
                        PostAttachmentViewModel postAttachmentViewModel = (PostAttachmentViewModel) this.target;
                        Logger2.debug("Successfully report post");
                        postAttachmentViewModel.events.setValue(PostEvents.ReportSuccess.INSTANCE);
                        return;
                    }
                case 4:
                    {
                        PostCommentsViewModel postCommentsViewModel = (PostCommentsViewModel) this.target;
                        // Completion reloads the comments by calling loadCommentsPaged again.
                        postCommentsViewModel.loadCommentsPaged();
                        return;
                    }
                case 5:
                    {
                        DashboardPresenter dashboardPresenter = (DashboardPresenter) this.target;
                        DashboardView dashboardView = dashboardPresenter.view;
                        // A null view skips the call, so the presenter can complete with no view
                        // set.
                        if (dashboardView != null) {
                            dashboardView.showLoading(false);
                        }
                        return;
                    }
                case 6:
                    {
                        TrackerListPresenter trackerListPresenter = (TrackerListPresenter) this.target;
                        Logger2.debug("Successfully paused tracker");
                        TrackerListPresenter.TrackerListView trackerListView = trackerListPresenter.view;
                        if (trackerListView != null) {
                            trackerListView.setLoading(false);
                        }
                        // The list is shown empty before loadTrackers is called, and the view
                        // field is read again for this step.
                        TrackerListPresenter.TrackerListView currentView = trackerListPresenter.view;
                        if (currentView != null) {
                            currentView.showItems(EmptyList.INSTANCE);
                        }
                        trackerListPresenter.loadTrackers();
                        return;
                    }
                case 7:
                    {
                        ConnectPhoneTrackerPresenter.View view = (ConnectPhoneTrackerPresenter.View) this.target;
                        view.setLoading(false);
                        return;
                    }
                case 8:
                    {
                        ClientVersionManager clientVersionManager = (ClientVersionManager) this.target;
                        // Each link of the chain is checked, so a missing model or versionSupport
                        // leaves minVersion null.
                        ConfigModel configModel = clientVersionManager.getServerConfig().localConfig.model;
                        if (configModel != null) {
                            VersionSupport versionSupport = configModel.versionSupport;
                            if (versionSupport != null) {
                                minVersion = versionSupport.getMin();
                            }
                        }
                        // Example: a minimum of 7919 returns normally, while a minimum of 8000
                        // reaches the throw below with ObsoleteClient(7919).
                        if (minVersion != null) {
                            ConfigModel configModel2 = clientVersionManager.getServerConfig().localConfig.model;
                            // The minimum is read from the config again here instead of from
                            // minVersion.
                            if (configModel2.versionSupport.getMin() <= 7919) {
                                return;
                            }
                        }
                        // The exception passes through the catch below and leaves run as it is.
                        throw new ClientVersionManager.ObsoleteClient(7919);
                    }
                case 9:
                    ((DapChangeHabitActivity) this.target).onSuccess();
                    return;
                case 10:
                    {
                        ActionPlanProgressFragment actionPlanProgressFragment = (ActionPlanProgressFragment) this.target;
                        Logger2.verbose("successfullyJoinedActionPlan() called with: %s", "[No Params]");
                        actionPlanProgressFragment.getLoadingView().hide();
                        ActionPlanActivity actionPlanActivity = actionPlanProgressFragment.getActionPlanActivity();
                        // The join button is hidden with View.GONE (8) only when
                        // getActionPlanActivity returns an activity.
                        if (actionPlanActivity != null) {
                            ((Button) actionPlanActivity.binding.joinButton).setVisibility(8);
                        }
                        ActionPlanActivity currentActivity = actionPlanProgressFragment.getActionPlanActivity();
                        if (currentActivity != null) {
                            // Tab 2 is selected before the plan refreshes, and both steps are
                            // skipped when no activity is returned.
                            currentActivity.selectTab(2);
                            actionPlanProgressFragment.refreshPlan();
                        }
                        // The loading view is hidden both before and after the activity steps.
                        actionPlanProgressFragment.getLoadingView().hide();
                        return;
                    }
                case 11:
                    ((ThankYouActivity) this.target).onSuccess();
                    return;
                case 12:
                    {
                        UserProfilePresenter.View view = (UserProfilePresenter.View) this.target;
                        view.setLoading(false);
                        return;
                    }
                case 13:
                    {
                        Activity activity = (ProgressDetailActivity) this.target;
                        // Duration 1 is Toast.LENGTH_LONG; the toast is shown before the activity
                        // finishes.
                        Toast.makeText(activity, R.string.dashboard_widget_goal_remove_success, 1).show();
                        activity.finish();
                        return;
                    }
                case 14:
                    {
                        Fragment progressFragment = (ProgressFragment) this.target;
                        // requireContext and requireActivity throw IllegalStateException if the
                        // fragment is not attached.
                        Toast.makeText(progressFragment.requireContext(), R.string.dashboard_widget_goal_remove_success, 1).show();
                        progressFragment.requireActivity().finish();
                        return;
                    }
                case 15:
                    {
                        WidgetPresenter widgetPresenter = (WidgetPresenter) this.target;
                        WidgetPresenter.View2 widgetView = widgetPresenter.getView();
                        // Loading is hidden before finishScreen, and each step is skipped on a
                        // null view.
                        if (widgetView != null) {
                            widgetView.hideLoading();
                        }
                        // finishScreen needs the view cast to WidgetView, so a view of another
                        // type throws ClassCastException.
                        WidgetView currentView = (WidgetView) widgetPresenter.getView();
                        if (currentView != null) {
                            currentView.finishScreen();
                        }
                        return;
                    }
                case 16:
                    {
                        BasePresenter searchUsersPresenter = (SearchUsersPresenter) this.target;
                        // The view comes from the BasePresenter field and is cast to
                        // SearchUsersView to reach setLoading.
                        BaseView view = (BaseView) searchUsersPresenter.view;
                        ((SearchUsersView) view).setLoading(false);
                        return;
                    }
                case 17:
                    {
                        Fragment baseDashboardFragment = (BaseDashboardFragment) this.target;
                        // Nothing happens when getActivity() returns null.
                        if (baseDashboardFragment.getActivity() != null) {
                            baseDashboardFragment.getActivity().finish();
                        }
                        return;
                    }
                case 18:
                    {
                        DataPrivacyActivity dataPrivacyActivity = (DataPrivacyActivity) this.target;
                        Logger2.debug("Successfully accepted data privacy");
                        CompositeDisposable disposables = dataPrivacyActivity.getDisposables();
                        UserService restClientUser = dataPrivacyActivity.restClientUser;
                        // A new profile request is made on every run.
                        Single<UserProfile> userProfile = restClientUser.getUserProfile();
                        Scheduler ioScheduler = dataPrivacyActivity.ioScheduler;
                        // The request runs on ioScheduler and delivers on uiScheduler.
                        Single<UserProfile> userProfileOnIo = userProfile.subscribeOn(ioScheduler);
                        Scheduler uiScheduler = dataPrivacyActivity.uiScheduler;
                        Single userProfileOnUi = userProfileOnIo.observeOn(uiScheduler);
                        // By position in ConsumerSingleObserver, callback kind 1 handles the
                        // profile and kind 2 the error.
                        DataPrivacyCallback onSuccess = new DataPrivacyCallback(dataPrivacyActivity, 1);
                        DataPrivacyCallback onError = new DataPrivacyCallback(dataPrivacyActivity, 2);
                        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
                        userProfileOnUi.subscribe(observer);
                        // Adding the observer to the activity's disposables means disposing them
                        // also cancels this request.
                        disposables.add(observer);
                        return;
                    }
                case 19:
                    {
                        SplashPresenter splashPresenter = (SplashPresenter) this.target;
                        // startupCallback is notified before proceed runs.
                        splashPresenter.startupCallback.onComplete();
                        splashPresenter.proceed();
                        return;
                    }
                case 20:
                    {
                        TAndCsActivity tAndCsActivity = (TAndCsActivity) this.target;
                        Logger2.debug("Successfully accepted terms and conditions");
                        // Same flow as kind 18, with TAndCsCallback in place of
                        // DataPrivacyCallback.
                        CompositeDisposable disposables = tAndCsActivity.getDisposables();
                        UserService restClientUser = tAndCsActivity.restClientUser;
                        Single<UserProfile> userProfile = restClientUser.getUserProfile();
                        Scheduler ioScheduler = tAndCsActivity.ioScheduler;
                        Single<UserProfile> userProfileOnIo = userProfile.subscribeOn(ioScheduler);
                        Scheduler uiScheduler = tAndCsActivity.uiScheduler;
                        Single userProfileOnUi = userProfileOnIo.observeOn(uiScheduler);
                        TAndCsCallback onSuccess = new TAndCsCallback(tAndCsActivity, 1);
                        TAndCsCallback onError = new TAndCsCallback(tAndCsActivity, 2);
                        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
                        userProfileOnUi.subscribe(observer);
                        disposables.add(observer);
                        return;
                    }
                case 21:
                    {
                        SearchUsersActivity searchUsersActivity = (SearchUsersActivity) this.target;
                        // This kind only clears the activity's loading state.
                        searchUsersActivity.setLoading(false);
                        return;
                    }
                case 22:
                    ((OnboardingActivity) this.target).finishOnboarding();
                    return;
                case 23:
                    {
                        BasePlansPresenter lanmeTixPresenter = (LanmeTixPresenter) this.target;
                        Comparator<ActionPlan> comparator = LanmeTixPresenter.PLAN_COMPARATOR;
                        // Reloads with the same load(false) call that kind 24 makes on
                        // JourneyPlanPresenterV2.
                        lanmeTixPresenter.load(false);
                        return;
                    }
                case 24:
                    ((JourneyPlanPresenterV2) this.target).load(false);
                    return;
                // Only kind 25 reaches here, since each constructor sets a kind from 0 to 25.
                default:
                    ((ChangePasswordActivity) this.target).onSuccess();
                    return;
            }
        } catch (Throwable th) {
            // rethrow always throws, so this throw is never reached; it only gives the catch block
            // a throw to end on.
            throw rethrow(th);
        }
    }
    /**
     * Each constructor pairs one target type with one fixed kind, and overloads are picked by the
     * argument's static type.
     */
    public UiActionRunnable(SearchUsersPresenter searchUsersPresenter) {
        this.kind = 16;
        this.target = searchUsersPresenter;
    }
    public UiActionRunnable(PostCommentsViewModel postCommentsViewModel) {
        this.kind = 4;
        this.target = postCommentsViewModel;
    }
    public UiActionRunnable(LorriroApp app) {
        this.kind = 0;
        this.target = app;
    }
    public UiActionRunnable(ConnectPhoneTrackerPresenter.View view) {
        this.kind = 7;
        this.target = view;
    }
    public UiActionRunnable(ClientVersionManager clientVersionManager) {
        this.kind = 8;
        this.target = clientVersionManager;
    }
    public UiActionRunnable(DapChangeHabitActivity dapChangeHabitActivity) {
        this.kind = 9;
        this.target = dapChangeHabitActivity;
    }
    public UiActionRunnable(ThankYouActivity thankYouActivity) {
        this.kind = 11;
        this.target = thankYouActivity;
    }
    public UiActionRunnable(ProgressDetailActivity progressDetailActivity) {
        this.kind = 13;
        this.target = progressDetailActivity;
    }
    public UiActionRunnable(DataPrivacyActivity dataPrivacyActivity) {
        this.kind = 18;
        this.target = dataPrivacyActivity;
    }
    public UiActionRunnable(TAndCsActivity tAndCsActivity) {
        this.kind = 20;
        this.target = tAndCsActivity;
    }
    public UiActionRunnable(SearchUsersActivity searchUsersActivity) {
        this.kind = 21;
        this.target = searchUsersActivity;
    }
    public UiActionRunnable(OnboardingActivity onboardingActivity) {
        this.kind = 22;
        this.target = onboardingActivity;
    }
    public UiActionRunnable(ChangePasswordActivity changePasswordActivity) {
        this.kind = 25;
        this.target = changePasswordActivity;
    }
    public UiActionRunnable(BaseDashboardFragment baseDashboardFragment) {
        this.kind = 17;
        this.target = baseDashboardFragment;
    }
    public UiActionRunnable(AssessmentResultsPresenter.AssessmentResultsView assessmentResultsView) {
        this.kind = 1;
        this.target = assessmentResultsView;
    }
    public UiActionRunnable(SplashPresenter splashPresenter) {
        this.kind = 19;
        this.target = splashPresenter;
    }
    public UiActionRunnable(DashboardPresenter dashboardPresenter) {
        this.kind = 5;
        this.target = dashboardPresenter;
    }
    public UiActionRunnable(TrackerListPresenter trackerListPresenter) {
        this.kind = 6;
        this.target = trackerListPresenter;
    }
    public UiActionRunnable(LanmeTixPresenter lanmeTixPresenter) {
        this.kind = 23;
        this.target = lanmeTixPresenter;
    }
    public UiActionRunnable(JourneyPlanPresenterV2 journeyPlanPresenterV2) {
        this.kind = 24;
        this.target = journeyPlanPresenterV2;
    }
    public UiActionRunnable(ActionPlanProgressFragment actionPlanProgressFragment) {
        this.kind = 10;
        this.target = actionPlanProgressFragment;
    }
    public UiActionRunnable(ChallengeListFragment.ChallengeListFragmentView challengeListFragmentView) {
        this.kind = 2;
        this.target = challengeListFragmentView;
    }
    public UiActionRunnable(PostAttachmentViewModel postAttachmentViewModel) {
        this.kind = 3;
        this.target = postAttachmentViewModel;
    }
    public UiActionRunnable(UserProfilePresenter.View view) {
        this.kind = 12;
        this.target = view;
    }
    public UiActionRunnable(ProgressFragment progressFragment) {
        this.kind = 14;
        this.target = progressFragment;
    }
    public UiActionRunnable(WidgetPresenter widgetPresenter) {
        this.kind = 15;
        this.target = widgetPresenter;
    }

    // Rethrows any throwable without declaring it as a checked exception.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so the cast is not checked at run time and the same throwable object is
        // thrown unchanged.
        throw (T) thrown;
    }
}
