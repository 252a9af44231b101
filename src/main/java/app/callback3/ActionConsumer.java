/*
 * Routes RxJava emissions to one of thirty targets, which are views, presenters, fragments,
 * repositories or a map. Each constructor stores its argument in f$0 and fixes $r8$classId to a
 * distinct number from 0 to 29. accept switches on that number and casts both f$0 and the emitted
 * value to the types that case expects. Depending on the case, it shows data or errors, records
 * analytics, writes a cache or preference, or navigates. The emitted value's runtime type must
 * match the cast in the chosen case, or accept throws ClassCastException.
 */
package app.callback3;

import posts.ChallengePostsFragment;
import challenge.ParticipantsFragment;
import profile.ProfileEvent;
import app.actionplan.progress.ActionPlanProgressFragment;
import app.analytics.ErrorReporter;
import app.base.BaseActivity;
import app.challenge.leaderboard.LeaderboardPresenter2;
import app.pelterio.PelteRioRepository;
import app.pelterio.detail.PelteRioDetailPresenter;
import app.melravio.PelteRioViewModel;
import app.rallevia.PelteRioPresenter;
import app.profile.FocusListPresenter;
import app.profile.settings.SettingsPresenter;
import app.progress.history2.ProgressHistoryPresenter;
import app.syvoza.SHealthSyncScheduler;
import app.tracker.ChallengeRepository;
import app.tracker.RewardPointsRepository;
import app.tracker.CoreDependencies;
import app.timeline.TimelinePresenter;
import app.ui.CountdownSource;
import app.ui.listener.EligibilityCheckPresenter;
import app.actions.StickyTimelinePresenter;
import app.login.AuthView;
import app.health.risk.AssessmentResultsPresenter;
import assessment.AssessmentPresenter;
import app.errors.ErrorDialogs;
import handlers.HomePresenter;
import mapping.ComponentMapper;
import onboarding.FinishablePresenter;
import plans.ActionPlanLeaveFragment;
import countdown.CountdownPresenter;
import androidx.navigation.fragment.NavHostFragment;
import androidx.paging.PagedList;
import paging.ParticipantListAdapter;
import binding.EmptyStateBinding;
import results.FragmentResults;
import io.reactivex.functions.Consumer;
import views.RecyclerUtils;
import views.ViewVisibility;
import databinding.FragmentMedicationSmokingBinding;
import logging.Logger2;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cigna.bodyandmind.R;
import com.lorriro.analytics.ManagerAnalytics;
import com.lorriro.analytics.enums.EventAction;
import com.lorriro.analytics.enums.EventCategory;
import com.lorriro.analytics.enums.EventLabel;
import com.lorriro.feature.challenge.detail.leaderboard.LeaderboardPresenter;
import com.lorriro.feature.newchallenge.ChallengeParticipantsFragment;
import com.lorriro.feature.newchallenge.profile.ProfileFragment;
import com.lorriro.feature.settings.profile.details.ProfileDetailsActivity;
import com.lorriro.rest.ResponseException;
import com.lorriro.rest.model.articles.Article;
import com.lorriro.rest.model.timeline.valsara.ValsaRa;
import com.lorriro.rest.model.timeline.valsara.ValsaRaHistory;
import com.lorriro.rest.model.topics.TopicsList;
import com.lorriro.rest.model.user.Points;
import com.lorriro.rest.model.user.User;
import com.lorriro.ui.lanmetix.daps.DapChangeHabitActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Shared subscriber callback; the constructor used decides which target it acts on.
 */
public final class ActionConsumer implements Consumer {
    /**
     * Selects the branch of accept. Only the constructors set it, each to its own value from 0 to
     * 29, and it never changes afterwards.
     */
    public final int $r8$classId;
    /**
     * The target the selected branch acts on. Its static type is Object, so every branch casts it
     * back to the type its constructor accepted.
     */
    public final Object f$0;

    /**
     * Reads no state besides the two final fields and keeps nothing between calls, so one instance
     * can receive any number of emissions. A value of the wrong type for the selected branch fails
     * at its cast before any side effect.
     */
    @Override // io.reactivex.functions.Consumer
    public final void accept(Object value) {
        // Every branch returns right after its work, so no case falls through into the next one.
        switch (this.$r8$classId) {
            case 0:
                LeaderboardPresenter.LeaderboardView view = (LeaderboardPresenter.LeaderboardView) this.f$0;
                User user = (User) value;
                view.openUserProfile(user);
                return;
            case 1:
                CountdownPresenter.CountdownView countdownView = (CountdownPresenter.CountdownView) this.f$0;
                CountdownSource.HoursDaysMinutes hoursDaysMinutes = (CountdownSource.HoursDaysMinutes) value;
                // The three getters are narrowed to int. They are passed in days, hours, minutes
                // order, whatever order the type's name lists them in.
                countdownView.showCountdown((int) hoursDaysMinutes.getDays(), (int) hoursDaysMinutes.getHours(), (int) hoursDaysMinutes.getMinutes());
                return;
            case 2:
                // The emitted value is never read here. Each emission, whatever it carries,
                // records one registration-continue click.
                EligibilityCheckPresenter eligibilityCheckPresenter = (EligibilityCheckPresenter) this.f$0;
                eligibilityCheckPresenter.analytics.trackEvent(EventCategory.REGISTRATION, EventAction.CLICK, EventLabel.REGISTRATION_CONTINUE_VALIDATION);
                return;
            case 3:
                HomePresenter.HomeView homeView = (HomePresenter.HomeView) this.f$0;
                homeView.openHome();
                return;
            case 4:
                TimelinePresenter timelinePresenter = (TimelinePresenter) this.f$0;
                Article article = (Article) value;
                TimelinePresenter.TimelineView selectedView = timelinePresenter.view;
                // The label joins the article id and the selected index with a colon, for example
                // id 42 and selection 3 give "42:3". If no view is attached, String.valueOf turns
                // the null Integer into the text "null", giving "42:null".
                timelinePresenter.analytics.trackEvent(EventCategory.ARTICLE, EventAction.CLICK, EventLabel.Companion.buildLabel(EventLabel.CAROUSEL, article.getId() + ":" + String.valueOf(selectedView == null ? null : Integer.valueOf(selectedView.getSelected()))));
                TimelinePresenter.TimelineView timelineView = timelinePresenter.view;
                // The view is only touched while attached, but the analytics below run either way.
                if (timelineView != null) {
                    String source = article.getSource();
                    // If the article has no source, this throws NullPointerException before any
                    // page-view event is sent.
                    Objects.requireNonNull(source);
                    timelineView.showError(source);
                }
                ManagerAnalytics managerAnalytics = timelinePresenter.analytics;
                EventCategory eventCategory = EventCategory.ARTICLE;
                EventAction eventAction = EventAction.PAGEVIEW;
                EventLabel.Companion companion3 = EventLabel.Companion;
                EventLabel eventLabel = EventLabel.CAROUSEL;
                TimelinePresenter.TimelineView pageView = timelinePresenter.view;
                StringBuilder sb = new StringBuilder();
                sb.append(article.getId());
                sb.append(":");
                // StringBuilder appends a null Integer as "null", so this label matches the click
                // label built above, for example "42:3" or "42:null".
                sb.append(pageView != null ? Integer.valueOf(pageView.getSelected()) : null);
                managerAnalytics.trackEvent(eventCategory, eventAction, companion3.buildLabel(eventLabel, sb.toString()));
                ManagerAnalytics managerAnalytics2 = timelinePresenter.analytics;
                EventCategory eventCategory2 = EventCategory.GLOBAL;
                EventLabel eventLabel2 = EventLabel.PAGE_URL;
                String source2 = article.getSource();
                // Unlike the check above, this one runs even with no view attached. A null source
                // therefore always stops the page-URL event.
                Objects.requireNonNull(source2);
                // eventAction still holds PAGEVIEW, so the global page-URL event is recorded with
                // that action.
                managerAnalytics2.trackEvent(eventCategory2, eventAction, companion3.buildLabel(eventLabel2, source2));
                return;
            case 5:
                ((PelteRioRepository) this.f$0).memoryCache.put("key_weekly_target_cache", (ValsaRa) value);
                return;
            case 6:
                PelteRioViewModel pelteRioViewModel = (PelteRioViewModel) this.f$0;
                ValsaRaHistory history = (ValsaRaHistory) value;
                // Cleared before mapping because the current loading flag is passed to map below,
                // so the items are built for the loaded state.
                pelteRioViewModel.state.loading = false;
                ComponentMapper componentMapper = new ComponentMapper(7);
                pelteRioViewModel.weeklyItems = componentMapper.map(history, true, pelteRioViewModel.state.loading);
                // Rendering happens only after weeklyItems is replaced, so render sees the new
                // list.
                pelteRioViewModel.render(false);
                return;
            case 7:
                PelteRioPresenter.PelteRioView pelteRioView = (PelteRioPresenter.PelteRioView) this.f$0;
                ValsaRaHistory valsaRaHistory = (ValsaRaHistory) value;
                pelteRioView.showValsaRa(valsaRaHistory);
                return;
            case 8:
                StickyTimelinePresenter stickyTimelinePresenter = (StickyTimelinePresenter) this.f$0;
                String str = (String) value;
                // The log line is written even when no view is attached and the string is then
                // discarded.
                Logger2.log("Successfully retrieved article URL");
                Object v = stickyTimelinePresenter.view;
                // The view is read once into v, so the null check and the cast apply to the same
                // reference.
                if (v != null) {
                    StickyTimelinePresenter.StickyTimelineView stickyTimelineView = (StickyTimelinePresenter.StickyTimelineView) v;
                    stickyTimelineView.showSubtitle(str);
                    return;
                }
                return;
            case 9:
                ChallengeParticipantsFragment challengeParticipantsFragment = (ChallengeParticipantsFragment) this.f$0;
                PagedList participants = (PagedList) value;
                EmptyStateBinding binding = challengeParticipantsFragment.binding;
                // Each access to binding is re-read from the fragment and checked for null. A
                // binding cleared while the stream is still emitting makes these throw
                // NullPointerException.
                Objects.requireNonNull(binding);
                RecyclerView participantList = (RecyclerView) binding.participantList;
                // The layout animation is set up before the new list is submitted, so the
                // scheduled animation runs over the new rows.
                RecyclerUtils.applyLayoutAnimation(participantList);
                // A null emission leaves the adapter's current list in place but still reaches the
                // empty-state check below.
                if (participants != null) {
                    challengeParticipantsFragment.adapter.submitList(participants);
                    EmptyStateBinding listBinding = challengeParticipantsFragment.binding;
                    Objects.requireNonNull(listBinding);
                    ((RecyclerView) listBinding.participantList).scheduleLayoutAnimation();
                }
                EmptyStateBinding emptyBinding = challengeParticipantsFragment.binding;
                Objects.requireNonNull(emptyBinding);
                TextView noParticipants = (TextView) emptyBinding.noParticipants;
                // The empty-state text shows for a null list or an empty one, and hides otherwise.
                // For example, null and 0 items show it, while 5 items hide it.
                ViewVisibility.setVisible(noParticipants, participants == null || participants.isEmpty());
                return;
            case 10:
                LeaderboardPresenter2.LeaderboardView2 leaderboardView2 = (LeaderboardPresenter2.LeaderboardView2) this.f$0;
                PagedList itemList = (PagedList) value;
                leaderboardView2.showParticipants(itemList);
                return;
            case 11:
                ParticipantsFragment participantsFragment = (ParticipantsFragment) this.f$0;
                PagedList participantItems = (PagedList) value;
                FragmentMedicationSmokingBinding fragmentBinding = participantsFragment.binding;
                Objects.requireNonNull(fragmentBinding);
                RecyclerView list = (RecyclerView) fragmentBinding.list;
                // Unlike the other participant branch, this one tolerates a missing list view or
                // adapter by skipping that step. It has no empty-state handling.
                if (list != null) {
                    RecyclerUtils.applyLayoutAnimation(list);
                }
                if (participantItems != null) {
                    ParticipantListAdapter adapter = participantsFragment.adapter;
                    if (adapter != null) {
                        adapter.submitList(participantItems);
                    }
                }
                return;
            case 12:
                ChallengePostsFragment.PostsView postsView = (ChallengePostsFragment.PostsView) this.f$0;
                Throwable postsError = (Throwable) value;
                Logger2.error(postsError, "Error retrieving posts");
                // Loading is switched off first so the view never shows the spinner and the error
                // state together.
                postsView.showLoading(false);
                postsView.showErrorState(true);
                return;
            case 13:
                ProfileFragment profileFragment = (ProfileFragment) this.f$0;
                ProfileEvent profileEvent = (ProfileEvent) value;
                // Only these three event subtypes have an effect, and any other ProfileEvent is
                // ignored.
                if (profileEvent instanceof ProfileEvent.ConnectTrackerClicked) {
                    // The destination id goes through the fragment's NavController with no
                    // arguments or navigation options.
                    NavHostFragment.findNavController(profileFragment).navigate(R.id.TrackersActivity, null, null);
                } else if (profileEvent instanceof ProfileEvent.OpenProfileDetails) {
                    Context context = profileFragment.getContext();
                    // No context means the fragment is not attached, so the details screen is not
                    // opened and the event is dropped.
                    if (context != null) {
                        Intent intent = new Intent(context, ProfileDetailsActivity.class);
                        // The details screen's result comes back to this fragment with request
                        // code 8765.
                        profileFragment.startActivityForResult(intent, 8765);
                    }
                } else if (profileEvent instanceof ProfileEvent.UserUpdated) {
                    // Passes the updated user back under "key_user". Any listener must read that
                    // same key.
                    FragmentResults.setResult(profileFragment, "key_user", ((ProfileEvent.UserUpdated) profileEvent).getUser());
                }
                return;
            case 14:
                ProgressHistoryPresenter.ProgressHistoryView progressHistoryView = (ProgressHistoryPresenter.ProgressHistoryView) this.f$0;
                // The raw throwable is wrapped so the view always receives a ResponseException.
                progressHistoryView.showError(new ResponseException((Throwable) value));
                return;
            case 15:
                FocusListPresenter.FocusListView focusListView = (FocusListPresenter.FocusListView) this.f$0;
                Throwable th = (Throwable) value;
                // Logged before the view sees it, so the failure is recorded even if showError
                // throws.
                Logger2.error(th, "Failed to retrieve focus list");
                focusListView.showError(th);
                return;
            case 16:
                SettingsPresenter.SettingsView settingsView = (SettingsPresenter.SettingsView) this.f$0;
                Throwable th2 = (Throwable) value;
                // Logs the throwable itself, then passes the unwrapped exception to the view.
                Logger2.logException(th2);
                settingsView.showError(th2);
                return;
            case 17:
                PelteRioDetailPresenter.PelteRioDetailView pelteRioDetailView = (PelteRioDetailPresenter.PelteRioDetailView) this.f$0;
                pelteRioDetailView.onRefresh();
                return;
            case 18:
                // The emitted value is ignored, and any emission finishes the target.
                FinishablePresenter.Finishable finishable = (FinishablePresenter.Finishable) this.f$0;
                finishable.finish();
                return;
            case 19:
                SHealthSyncScheduler sHealthSyncScheduler = (SHealthSyncScheduler) this.f$0;
                Throwable th3 = (Throwable) value;
                // The reporter is fetched on every emission rather than held by this object.
                ErrorReporter errorReporter = sHealthSyncScheduler.getErrorReporter();
                errorReporter.report(th3);
                return;
            case 20:
                // The map reference itself was stored, so each emission logs the map's contents as
                // they are at that moment. The emitted value is not used.
                HashMap hashMap = (HashMap) this.f$0;
                Iterator it2 = hashMap.keySet().iterator();
                while (it2.hasNext()) {
                    Object next = it2.next();
                    // Each value is looked up by its key while iterating. An empty map logs
                    // nothing.
                    Logger2.debug("Key: %s, Value: %s", next, hashMap.get(next));
                }
                return;
            case 21:
                CoreDependencies lorriroDependencies = (CoreDependencies) this.f$0;
                // Caches the topics list under a fixed key in the shared memory cache, which is
                // reached through the dependency holder.
                lorriroDependencies.getMemoryCache().put("cache_key_topics", (TopicsList) value);
                return;
            case 22:
                ChallengeRepository challengeRepository = (ChallengeRepository) this.f$0;
                // Replaces the repository's list reference with the emitted one. A null emission
                // is not expected, since RxJava 2 forbids null values.
                challengeRepository.cachedCompetitions = (List) value;
                return;
            case 23:
                RewardPointsRepository rewardPointsRepository = (RewardPointsRepository) this.f$0;
                // Persists the points through the repository's preferences so they outlive the
                // in-memory stream.
                rewardPointsRepository.rewardPointsPreferences.writeObject((Points) value);
                return;
            case 24:
                AuthView authView = (AuthView) this.f$0;
                // Each emission asks the view to start sign-up, whatever the value is.
                authView.onSignUpRequested();
                return;
            case 25:
                ActionPlanLeaveFragment actionPlanLeaveFragment = (ActionPlanLeaveFragment) this.f$0;
                Throwable leaveError = (Throwable) value;
                // Only the message is kept. The new ResponseException does not carry the original
                // throwable or its stack trace.
                ResponseException leaveException = new ResponseException(leaveError.getMessage());
                Logger2.debug("failedToLeaveActionPlan() called with: exception = [" + leaveException + "]");
                // requireContext throws IllegalStateException if the fragment is no longer
                // attached when the error arrives.
                ErrorDialogs.showError(actionPlanLeaveFragment.requireContext(), leaveException);
                return;
            case 26:
                // Held as BaseActivity because showLoading is called through that type.
                BaseActivity baseActivity = (DapChangeHabitActivity) this.f$0;
                baseActivity.showLoading();
                return;
            case 27:
                ActionPlanProgressFragment actionPlanProgressFragment = (ActionPlanProgressFragment) this.f$0;
                Throwable progressError = (Throwable) value;
                // Same message-only wrapping as the leave-plan branch, but with no log line before
                // the dialog.
                ResponseException progressException = new ResponseException(progressError.getMessage());
                ErrorDialogs.showError(actionPlanProgressFragment.requireContext(), progressException);
                return;
            case 28:
                AssessmentPresenter assessmentPresenter = (AssessmentPresenter) this.f$0;
                Throwable submitError = (Throwable) value;
                Logger2.error(submitError, "Failed to submit assessment");
                // The view is read once and cast only after the null check, so a detached
                // presenter just logs the failure.
                Object assessmentView = assessmentPresenter.view;
                if (assessmentView != null) {
                    ((AssessmentPresenter.AssessmentView) assessmentView).showSubmitError(submitError);
                }
                return;
            // Reached only with $r8$classId 29, which only the results-view constructor sets. It
            // switches loading on whatever value was emitted.
            default:
                AssessmentResultsPresenter.AssessmentResultsView assessmentResultsView = (AssessmentResultsPresenter.AssessmentResultsView) this.f$0;
                assessmentResultsView.setLoading(true);
                return;
        }
    }

    /**
     * Every constructor follows one pattern. It pairs its parameter type with one branch of accept
     * and stores the argument without copying it, so the branch later acts on the live object.
     */
    public ActionConsumer(ParticipantsFragment obj) {
        this.$r8$classId = 11;
        this.f$0 = obj;
    }

    public ActionConsumer(ChallengePostsFragment.PostsView obj) {
        this.$r8$classId = 12;
        this.f$0 = obj;
    }

    public ActionConsumer(LeaderboardPresenter.LeaderboardView obj) {
        this.$r8$classId = 0;
        this.f$0 = obj;
    }

    public ActionConsumer(ChallengeParticipantsFragment obj) {
        this.$r8$classId = 9;
        this.f$0 = obj;
    }

    public ActionConsumer(ProfileFragment obj) {
        this.$r8$classId = 13;
        this.f$0 = obj;
    }

    public ActionConsumer(DapChangeHabitActivity obj) {
        this.$r8$classId = 26;
        this.f$0 = obj;
    }

    public ActionConsumer(ProgressHistoryPresenter.ProgressHistoryView obj) {
        this.$r8$classId = 14;
        this.f$0 = obj;
    }

    public ActionConsumer(EligibilityCheckPresenter obj) {
        this.$r8$classId = 2;
        this.f$0 = obj;
    }

    /**
     * The map is kept by reference, so later changes to it show up in the next debug dump.
     */
    public ActionConsumer(HashMap obj) {
        this.$r8$classId = 20;
        this.f$0 = obj;
    }

    public ActionConsumer(HomePresenter.HomeView obj) {
        this.$r8$classId = 3;
        this.f$0 = obj;
    }

    public ActionConsumer(FocusListPresenter.FocusListView obj) {
        this.$r8$classId = 15;
        this.f$0 = obj;
    }

    public ActionConsumer(TimelinePresenter obj) {
        this.$r8$classId = 4;
        this.f$0 = obj;
    }

    /**
     * Emissions must be ValsaRa values, which this branch writes into the repository's memory
     * cache.
     */
    public ActionConsumer(PelteRioRepository obj) {
        this.$r8$classId = 5;
        this.f$0 = obj;
    }

    public ActionConsumer(SettingsPresenter.SettingsView obj) {
        this.$r8$classId = 16;
        this.f$0 = obj;
    }

    /**
     * Emissions must be ValsaRaHistory values. Each one ends the loading state and re-renders the
     * view model.
     */
    public ActionConsumer(PelteRioViewModel obj) {
        this.$r8$classId = 6;
        this.f$0 = obj;
    }

    public ActionConsumer(CoreDependencies obj) {
        this.$r8$classId = 21;
        this.f$0 = obj;
    }

    public ActionConsumer(ChallengeRepository obj) {
        this.$r8$classId = 22;
        this.f$0 = obj;
    }

    public ActionConsumer(RewardPointsRepository obj) {
        this.$r8$classId = 23;
        this.f$0 = obj;
    }

    public ActionConsumer(PelteRioPresenter.PelteRioView obj) {
        this.$r8$classId = 7;
        this.f$0 = obj;
    }

    public ActionConsumer(PelteRioDetailPresenter.PelteRioDetailView obj) {
        this.$r8$classId = 17;
        this.f$0 = obj;
    }

    /**
     * Emissions must be strings, which this branch shows as the view's subtitle.
     */
    public ActionConsumer(StickyTimelinePresenter obj) {
        this.$r8$classId = 8;
        this.f$0 = obj;
    }

    public ActionConsumer(AuthView obj) {
        this.$r8$classId = 24;
        this.f$0 = obj;
    }

    public ActionConsumer(FinishablePresenter.Finishable obj) {
        this.$r8$classId = 18;
        this.f$0 = obj;
    }

    public ActionConsumer(ActionPlanLeaveFragment obj) {
        this.$r8$classId = 25;
        this.f$0 = obj;
    }

    public ActionConsumer(ActionPlanProgressFragment obj) {
        this.$r8$classId = 27;
        this.f$0 = obj;
    }

    public ActionConsumer(CountdownPresenter.CountdownView obj) {
        this.$r8$classId = 1;
        this.f$0 = obj;
    }

    /**
     * Emissions must be Throwables, which this branch hands to the scheduler's error reporter.
     */
    public ActionConsumer(SHealthSyncScheduler obj) {
        this.$r8$classId = 19;
        this.f$0 = obj;
    }

    public ActionConsumer(AssessmentPresenter obj) {
        this.$r8$classId = 28;
        this.f$0 = obj;
    }

    /**
     * The only constructor that leads to the default branch of accept.
     */
    public ActionConsumer(AssessmentResultsPresenter.AssessmentResultsView obj) {
        this.$r8$classId = 29;
        this.f$0 = obj;
    }

    /**
     * Emissions must be PagedList values, which this branch passes straight to the view, null
     * included.
     */
    public ActionConsumer(LeaderboardPresenter2.LeaderboardView2 obj) {
        this.$r8$classId = 10;
        this.f$0 = obj;
    }
}
