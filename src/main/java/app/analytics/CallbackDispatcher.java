/*
 * Packs many small RxJava Consumer callbacks into one class: each constructor overload records a
 * case number and two captured objects, and accept casts those objects back to the types that case
 * expects and runs its logic on the emitted item. The callbacks fall into a few groups: removing a
 * sent analytics batch from persistent storage, rendering a loaded challenge and its buttons,
 * forwarding list-row clicks into PublishSubjects, delivering loaded pages to Paging library
 * callbacks, and reacting to refresh, endpoint and posts updates. Cases 1 and 2 work together:
 * case 1, on a joined competition that has not started, builds a case-2 instance that receives
 * one-second ticks and reloads the challenge once its start time is reached. Overloads are told
 * apart only by parameter types, so the order of the two arguments and the extra DummyCallbackTag
 * argument decide which case runs. The three fields are final, so a given instance always runs the
 * same case.
 */
package app.analytics;

import android.content.SharedPreferences;

import androidx.paging.PageKeyedDataSource;
import androidx.paging.PagedList;

import activities.ChallengeActivityItem;
import app.callback3.LeaderBoardAdapter;
import app.callback3.LeaderboardPositionViewHolder;
import app.challenge.ChallengeContentPresenter;
import app.challenge.ChallengeFragment2;
import app.challenge.ChallengeMessagePresenter;
import app.challenge.ChallengeState;
import app.challenge.PostsViewModel;
import app.challenge.SharedChallengeViewModel;
import app.challenge.TeamLeaderboardData;
import app.challenge.TeamParticipantsDataSource;
import app.challenge.competition.CompetitionPresenter;
import app.challenge.leaderboard.ParticipantDataSource;
import app.challengelist.ChallengeListFragment;
import server.ServerConfig;
import debugmenu.DebugMenuPresenter;
import hd.NetworkPrefs;
import app.handlers.ChallengeErrorHandlers;
import app.hba1c.ActivityUiKt;
import app.leaderboard.LeaderboardPresenter2;
import app.leaderboard.TeamListLeaderBoardAdapter;
import app.leaderboard.TeamListLeaderBoardViewHolder;
import logging.Logger2;
import app.network.endpoint.EndpointConfig;
import posts.ChallengePostsFragment;
import app.tags.DummyCallbackTag;
import app.teams.TeamAndFlagAdapter;
import app.teams.TeamViewHolder;
import app.timeline2.QuizPresenter;
import app.timeline2.TimelinePagingSource;
import app.ui.ChallengeDetailCallback;
import app.ui.ChallengePresenter;
import app.ui.DescriptionCallback;
import app.ui.ErrorLogger;
import app.ui.TimerErrorLogger;

import com.lorriro.analytics.ManagerAnalytics;
import com.lorriro.analytics.LorriroAnalyticsSyncWorker;
import com.lorriro.feature.challenge.detail.leaderboard.LeaderboardPresenter;
import com.lorriro.network.Endpoint;
import com.lorriro.rest.model.analytics.ActivityLog;
import com.lorriro.rest.model.challenges.ChallengeType;
import com.lorriro.rest.model.challenges.Competition;
import com.lorriro.rest.model.challenges.LeaderBoardEntry;
import com.lorriro.rest.model.challenges.Team;
import com.lorriro.rest.model.challenges.WallType;
import com.lorriro.rest.model.enterprise.challenge.Challenge;
import com.lorriro.rest.model.enterprise.challenge.ChallengeList;
import com.lorriro.rest.model.enterprise.challenge.Participant;
import com.lorriro.rest.model.enterprise.challenge.ParticipantList;
import com.lorriro.rest.model.enterprise.challenge.Post;
import com.lorriro.rest.model.enterprise.challenge.PostsList;
import com.lorriro.rest.model.timeline.Timeline;
import com.lorriro.rest.model.trackers.TrackersInfo;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.EmptyCompletableObserver;
import io.reactivex.internal.operators.observable.ObservableTakeUntil;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.threeten.bp.ZonedDateTime;

/**
 * Shared consumer whose behaviour is chosen by {@code caseId}, which each constructor sets.
 */
public final class CallbackDispatcher implements Consumer {
    /**
     * Set once by the constructor and read by the switch in accept. Values 0 to 11 and 14 to 29
     * are used; no constructor sets 12 or 13, and 29 is handled by the default branch.
     */
    public final int caseId;
    /**
     * Its real type depends on caseId, for example a presenter, view, adapter or paging callback;
     * accept casts it without a type check, so each constructor must pair its arguments with the
     * case that expects them.
     */
    public final Object first;
    /**
     * Cast the same way as first; in cases 2, 6 and 7 it is the Competition and in case 19 the
     * challenge id string.
     */
    public final Object second;

    /**
     * Runs the behaviour of caseId on the emitted item obj. Cases 0, 3, 4, 5, 8, 9, 11, 19 and 24
     * ignore obj and act only on the captured objects; cases 18 and 21 receive a Boolean but
     * ignore its value; the rest cast obj to what their stream emits, such as Competition, Long,
     * LeaderBoardEntry, WallType or a page response.
     */
    @Override
    public final void accept(Object obj) {
        switch (this.caseId) {
            case 0:
                // Case 0: removes a batch the server accepted from the persisted analytics store,
                // using each log's unique key, the same key AnalyticsQueue.addEvent writes it
                // under.
                LorriroAnalyticsSyncWorker worker = (LorriroAnalyticsSyncWorker) this.first;
                List currentBatch = (List) this.second;
                Intrinsics.checkNotNullParameter(worker, "this$0");
                Intrinsics.checkNotNullParameter(currentBatch, "$currentBatch");
                ManagerAnalytics managerAnalytics = worker.managerAnalytics;
                // Null means managerAnalytics was never assigned; the Kotlin helper then throws
                // UninitializedPropertyAccessException naming the property, and the throw after it
                // is never reached.
                if (managerAnalytics == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("managerAnalytics");
                    throw null;
                }
                AnalyticsQueue analyticsQueue = managerAnalytics.getStore();
                // Throws NullPointerException if the manager has no store, before any entry is
                // removed.
                Objects.requireNonNull(analyticsQueue);
                // An empty batch skips the loop but still logs success below.
                if (!currentBatch.isEmpty()) {
                    for (ActivityLog log : (List<ActivityLog>) currentBatch) {
                        String uniqueKey = log.getUniqueKey();
                        // Each removal uses its own editor and commit writes it synchronously;
                        // removing a key that is not stored changes nothing.
                        analyticsQueue.prefs.edit().remove(uniqueKey).commit();
                    }
                }
                Logger2.info("Analytics successfully sent");
                return;
            case 1:
                // Case 1: receives the Competition loaded for the challenge screen. It wires the
                // options button, hides loading, picks one main layout, then sets the title, leave
                // button, description button and tracker warning.
                ChallengePresenter this$0 = (ChallengePresenter) this.first;
                ChallengePresenter.ChallengeView2 $view = (ChallengePresenter.ChallengeView2) this.second;
                Competition competition = (Competition) obj;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter($view, "$view");
                Logger2.debug("Successfully retrieved challenge");
                Intrinsics.checkNotNullExpressionValue(competition, "competition");
                Observable optionsClicks = $view.optionsClicks();
                ChallengeDetailCallback optionsCallback = new ChallengeDetailCallback($view, competition, 0);
                ErrorLogger optionsError = ErrorLogger.ON_OPTIONS_ERROR;
                Action emptyAction = Functions.EMPTY_ACTION;
                Consumer<Object> emptySubscribe = Functions.emptyConsumer();
                // Every subscription made in this case is added to this$0.disposables alongside
                // the presenter's other subscriptions; errors go to the given logger and
                // completion is ignored.
                Disposable optionsDisposable = optionsClicks.subscribe(optionsCallback, optionsError, emptyAction, emptySubscribe);
                this$0.disposables.add(optionsDisposable);
                // Everything else uses the view captured at construction, but loading is hidden on
                // the presenter's current view only when one is attached.
                ChallengePresenter.ChallengeView2 attachedView = this$0.view;
                if (attachedView != null) {
                    attachedView.hideLoading();
                }
                // Team-vs-team challenges have three states: not joined shows the join flow,
                // joined but not started shows a countdown, joined and started shows the team
                // challenge.
                if (competition.isTeamVsTeamChallenge()) {
                    // Throws NullPointerException if challengeRules is unset; the value is not
                    // used further in this branch.
                    Objects.requireNonNull(this$0.challengeRules);
                    if (!competition.isJoined()) {
                        Disposable joinDisposable = $view.joinTeamClicks(competition).subscribe(
                                new ChallengeDetailCallback($view, competition, 2), ChallengeErrorHandlers.ON_JOIN_ERROR,
                                emptyAction, emptySubscribe);
                        this$0.disposables.add(joinDisposable);
                    } else if (!competition.hasStarted()) {
                        $view.showCountdown(competition);
                        // Emits 0, 1, 2 and so on every second on the presenter's timer scheduler,
                        // the first after one second; each tick goes to a case-2 instance built by
                        // the (ChallengePresenter, Competition) constructor.
                        Observable ticks = Observable.interval(1L, 1L, TimeUnit.SECONDS, this$0.timerScheduler);
                        PublishSubject stopSignal = this$0.detachSignal;
                        // The same null check RxJava applies to the other source of takeUntil;
                        // ticks stop as soon as detachSignal emits.
                        Objects.requireNonNull(stopSignal, "other is null");
                        Disposable countdownDisposable = new ObservableTakeUntil<>(ticks, stopSignal).subscribe(
                                new CallbackDispatcher(this$0, competition), TimerErrorLogger.INSTANCE, emptyAction,
                                emptySubscribe);
                        this$0.disposables.add(countdownDisposable);
                    } else {
                        $view.showTeamChallenge(competition);
                    }
                } else if (!competition.isActive() && !competition.hasEnded() || !competition.isJoined()
                        || competition.getType() != ChallengeType.INDIVIDUAL) {
                    // The same test for TEAM: a joined TEAM challenge that is active or has ended
                    // shows the team leaderboard instead.
                    if (!competition.isActive() && !competition.hasEnded() || !competition.isJoined()
                            || competition.getType() != ChallengeType.TEAM) {
                        // Of what is left, a joined challenge that has not started shows the
                        // upcoming screen, and everything else, including any challenge not
                        // joined, shows the plain info screen.
                        if (!competition.hasStarted() && competition.isJoined()) {
                            $view.showUpcoming(competition);
                        } else {
                            $view.showChallengeInfo(competition);
                        }
                    } else {
                        $view.showTeamLeaderboard(competition);
                    }
                } else {
                    $view.showIndividualLeaderboard(competition);
                }
                this$0.challengeName = competition.getName();
                $view.setTitle(competition.getName());
                // The leave action is offered only while joined and before the end; an ended or
                // unjoined challenge hides it.
                $view.setLeaveVisible(competition.isJoined() && !competition.hasEnded());
                // The description button appears for any joined challenge that is team-vs-team or
                // active; for example a joined individual challenge that is not yet active gets
                // none. Its click handler gets the formatted description and name as they are read
                // here.
                if (competition.isTeamVsTeamChallenge() && competition.isJoined()
                        || competition.isActive() && competition.isJoined()) {
                    $view.setDescriptionButtonVisible(true);
                    String descriptionFormatted = competition.getDescriptionFormatted();
                    String name = competition.getName();
                    Disposable descriptionDisposable = $view.descriptionClicks().subscribe(
                            new DescriptionCallback($view, descriptionFormatted, name), ErrorLogger.ON_DESCRIPTION_ERROR,
                            emptyAction, emptySubscribe);
                    this$0.disposables.add(descriptionDisposable);
                }
                if (competition.isJoined()) {
                    String tracker = competition.getTracker();
                    // The tracker warning appears for a joined challenge whose tracker is null or
                    // empty, or whose sync status string differs from CONNECTED.toString();
                    // areEqual accepts null, so a null status also counts as not connected.
                    // Team-vs-team challenges get the team variant of the warning.
                    if (tracker == null || tracker.length() == 0
                            || !Intrinsics.areEqual(competition.getTrackerSyncStatus(),
                            TrackersInfo.SyncStatus.CONNECTED.toString())) {
                        if (competition.isTeamVsTeamChallenge()) {
                            $view.showTeamTrackerWarning();
                        } else {
                            $view.showTrackerWarning();
                        }
                        Disposable trackerDisposable = $view.connectTrackerClicks().subscribe(
                                new ChallengeDetailCallback($view, competition, 1), ChallengeErrorHandlers.ON_TRACKER_ERROR,
                                emptyAction, emptySubscribe);
                        this$0.disposables.add(trackerDisposable);
                    }
                }
                return;
            case 2:
                // Case 2: handles one countdown tick from case 1. The tick number is cast but
                // never used; only the current time matters.
                ChallengePresenter this$02 = (ChallengePresenter) this.first;
                Competition $competition = (Competition) this.second;
                Long it2 = (Long) obj;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                Intrinsics.checkNotNullParameter($competition, "$competition");
                ZonedDateTime zdt = ZonedDateTime.now(this$02.appConfig.timeZone);
                // Reloads once now is at or past the start. Example: start at 10:00:00 and a tick
                // at 10:00:01 gives isAfter true, so loadChallenge runs; a tick at 09:59:59
                // returns without doing anything.
                if (zdt.isAfter($competition.getStartDateTime()) || Intrinsics.areEqual(zdt, $competition.getStartDateTime())) {
                    ChallengePresenter.ChallengeView2 challengeView2 = this$02.view;
                    // Throws NullPointerException if no view is attached when the start time
                    // arrives.
                    Intrinsics.checkNotNull(challengeView2);
                    ChallengePresenter.ChallengeView2 view = challengeView2;
                    String str = this$02.challengeId;
                    // challengeId must be set before the countdown reaches the start; if it is
                    // null the uninitialised-property error is thrown instead of reloading.
                    if (str != null) {
                        this$02.loadChallenge(view, str);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("challengeId");
                        throw null;
                    }
                } else {
                    return;
                }
            case 3:
                // Case 3: a leaderboard row click; the row's entry is pushed into the adapter's
                // positionClicks subject for its subscribers.
                LeaderBoardAdapter this$03 = (LeaderBoardAdapter) this.first;
                LeaderboardPositionViewHolder $leaderBoardPositionViewHolder = (LeaderboardPositionViewHolder) this.second;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                Intrinsics.checkNotNullParameter($leaderBoardPositionViewHolder, "$leaderBoardPositionViewHolder");
                this$03.positionClicks.onNext($leaderBoardPositionViewHolder.getEntry());
                return;
            case 4:
                // Case 4: puts the view into loading state, then asks the presenter to load the
                // first page.
                LeaderboardPresenter.Callbacks $view2 = (LeaderboardPresenter.Callbacks) this.first;
                LeaderboardPresenter this$04 = (LeaderboardPresenter) this.second;
                Intrinsics.checkNotNullParameter($view2, "$view");
                Intrinsics.checkNotNullParameter(this$04, "this$0");
                $view2.setLoading(true);
                this$04.loadFirstPage();
                return;
            case 5:
                // Case 5: a team row click; the holder's entry must already be bound, otherwise
                // the uninitialised-property error is thrown instead of emitting to teamClicks.
                TeamListLeaderBoardAdapter this$05 = (TeamListLeaderBoardAdapter) this.first;
                TeamListLeaderBoardViewHolder $teamListLeaderBoardViewHolder = (TeamListLeaderBoardViewHolder) this.second;
                Intrinsics.checkNotNullParameter(this$05, "this$0");
                Intrinsics.checkNotNullParameter($teamListLeaderBoardViewHolder, "$teamListLeaderBoardViewHolder");
                PublishSubject<LeaderBoardEntry> teamClicks = this$05.teamClicks;
                LeaderBoardEntry leaderBoardEntry = $teamListLeaderBoardViewHolder.entry;
                if (leaderBoardEntry != null) {
                    teamClicks.onNext(leaderBoardEntry);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("leaderBoardEntry");
                    throw null;
                }
            case 6:
                // Case 6: opens team detail for the clicked entry, passing the captured
                // competition, the entry's team and the entry itself.
                LeaderboardPresenter2.LeaderboardView2 $view3 = (LeaderboardPresenter2.LeaderboardView2) this.first;
                Competition $competition2 = (Competition) this.second;
                LeaderBoardEntry entry = (LeaderBoardEntry) obj;
                Intrinsics.checkNotNullParameter($view3, "$view");
                Intrinsics.checkNotNullParameter($competition2, "$competition");
                $view3.showTeamDetail($competition2, entry.getTeam(), entry);
                return;
            case 7:
                // Case 7: shows the emitted wall type together with the captured competition's id.
                CompetitionPresenter.View2 $view4 = (CompetitionPresenter.View2) this.first;
                Competition $competition3 = (Competition) this.second;
                WallType it3 = (WallType) obj;
                Intrinsics.checkNotNullParameter($view4, "$view");
                Intrinsics.checkNotNullParameter($competition3, "$competition");
                Intrinsics.checkNotNullExpressionValue(it3, "it");
                $view4.showWallName(it3, $competition3.getId());
                return;
            case 8:
                // Case 8: the adapter's items field is cast to PublishSubject and receives the
                // bound team of the clicked row; an unbound team throws the uninitialised-property
                // error.
                TeamAndFlagAdapter this$07 = (TeamAndFlagAdapter) this.first;
                TeamViewHolder $selectTeamViewHolder = (TeamViewHolder) this.second;
                Intrinsics.checkNotNullParameter(this$07, "this$0");
                Intrinsics.checkNotNullParameter($selectTeamViewHolder, "$selectTeamViewHolder");
                PublishSubject teamSubject = (PublishSubject) this$07.items;
                Team team = $selectTeamViewHolder.team;
                if (team != null) {
                    teamSubject.onNext(team);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("team");
                    throw null;
                }
            case 9:
                // Case 9: a refresh request re-runs the fragment's list refresh for the captured
                // view.
                ChallengeListFragment this$08 = (ChallengeListFragment) this.first;
                ChallengeListFragment.ChallengeListFragmentView $view5 = (ChallengeListFragment.ChallengeListFragmentView) this.second;
                Intrinsics.checkNotNullParameter(this$08, "this$0");
                Intrinsics.checkNotNullParameter($view5, "$view");
                Logger2.debug("Refresh challenge list requested");
                this$08.refresh($view5);
                return;
            case 10:
                // Case 10: switching the network endpoint from the debug menu. Order: set the
                // endpoint in memory, persist its enum name, tell the view, then ask serverConfig
                // to fetch its config again.
                DebugMenuPresenter this$09 = (DebugMenuPresenter) this.first;
                DebugMenuPresenter.DebugMenuView $view6 = (DebugMenuPresenter.DebugMenuView) this.second;
                Endpoint endpoint = (Endpoint) obj;
                Intrinsics.checkNotNullParameter(this$09, "this$0");
                Intrinsics.checkNotNullParameter($view6, "$view");
                EndpointConfig endpointConfig = this$09.endpointConfig;
                Intrinsics.checkNotNullExpressionValue(endpoint, "endpoint");
                Objects.requireNonNull(endpointConfig);
                endpointConfig.setCurrentEndpoint(endpoint);
                NetworkPrefs networkPrefs = endpointConfig.debugConfigPreferences;
                Objects.requireNonNull(networkPrefs);
                SharedPreferences.Editor editor = networkPrefs.prefs.edit();
                // The endpoint is stored by enum name, so renaming an Endpoint constant changes
                // the stored value; commit writes synchronously and its boolean result is ignored.
                editor.putString("KEY_SELECTED_NETWORK_CONFIG_NAME", endpoint.name());
                editor.commit();
                $view6.onEndpointChanged(endpoint);
                // The provider is left at its default, null. The completion result is discarded.
                this$09.serverConfig.fetchConfig(null).subscribe(new EmptyCompletableObserver());
                return;
            case 11:
                // Case 11: reloads the quiz into the captured view.
                QuizPresenter this$010 = (QuizPresenter) this.first;
                QuizPresenter.QuizView $view7 = (QuizPresenter.QuizView) this.second;
                Intrinsics.checkNotNullParameter(this$010, "this$0");
                Intrinsics.checkNotNullParameter($view7, "$view");
                this$010.loadQuiz($view7);
                return;
            case 14:
                // Case 14: first timeline page. Position 0 and a total count equal to the result
                // size tell the Paging library the list holds exactly these items, e.g. 20 results
                // give onResult(results, 0, 20, prev, next); both neighbour keys come from the
                // response's previous and next values via toPageKey.
                PageKeyedDataSource.LoadInitialCallback $callback = (PageKeyedDataSource.LoadInitialCallback) this.first;
                TimelinePagingSource this$013 = (TimelinePagingSource) this.second;
                Timeline timeline = (Timeline) obj;
                Intrinsics.checkNotNullParameter($callback, "$callback");
                Intrinsics.checkNotNullParameter(this$013, "this$0");
                $callback.onResult(timeline.getResults(), 0, timeline.getResults().size(),
                        this$013.toPageKey(timeline.getPrevious()), this$013.toPageKey(timeline.getNext()));
                return;
            case 15:
                // Case 15: a later timeline page; only the next key is passed, derived from the
                // response's next value.
                PageKeyedDataSource.LoadCallback $callback2 = (PageKeyedDataSource.LoadCallback) this.first;
                TimelinePagingSource this$014 = (TimelinePagingSource) this.second;
                Timeline timeline2 = (Timeline) obj;
                Intrinsics.checkNotNullParameter($callback2, "$callback");
                Intrinsics.checkNotNullParameter(this$014, "this$0");
                $callback2.onResult(timeline2.getResults(), this$014.toPageKey(timeline2.getNext()));
                return;
            case 16:
                // Case 16: a later challenge-list page; the next key is computed by getNextKey
                // from the response's paging data.
                PageKeyedDataSource.LoadCallback $callback3 = (PageKeyedDataSource.LoadCallback) this.first;
                TimelinePagingSource this$015 = (TimelinePagingSource) this.second;
                ChallengeList it5 = (ChallengeList) obj;
                Intrinsics.checkNotNullParameter($callback3, "$callback");
                Intrinsics.checkNotNullParameter(this$015, "this$0");
                $callback3.onResult(it5.getChallenges(), this$015.getNextKey(it5.getPaging()));
                return;
            case 17:
                // Case 17: first challenge-list page; the previous key is null, so nothing is
                // loaded before it, and no position or total count is given.
                PageKeyedDataSource.LoadInitialCallback $callback4 = (PageKeyedDataSource.LoadInitialCallback) this.first;
                TimelinePagingSource this$016 = (TimelinePagingSource) this.second;
                ChallengeList it6 = (ChallengeList) obj;
                Intrinsics.checkNotNullParameter($callback4, "$callback");
                Intrinsics.checkNotNullParameter(this$016, "this$0");
                $callback4.onResult(it6.getChallenges(), null, this$016.getNextKey(it6.getPaging()));
                return;
            case 18:
                // Case 18: refresh finished; the Boolean value is ignored. refreshing gets FALSE
                // first, then the view's onRefreshed runs.
                SharedChallengeViewModel $challengeViewModel = (SharedChallengeViewModel) this.first;
                ChallengeFragment2.ChallengeFragmentView $view9 = (ChallengeFragment2.ChallengeFragmentView) this.second;
                Boolean it7 = (Boolean) obj;
                Intrinsics.checkNotNullParameter($challengeViewModel, "$challengeViewModel");
                Intrinsics.checkNotNullParameter($view9, "$view");
                $challengeViewModel.refreshing.onNext(Boolean.FALSE);
                $view9.onRefreshed();
                return;
            case 19:
                // Case 19: asks the view to load the captured challenge id; the emitted item is
                // ignored.
                ChallengeFragment2.ChallengeFragmentView $view10 = (ChallengeFragment2.ChallengeFragmentView) this.first;
                String $challengeId = (String) this.second;
                Intrinsics.checkNotNullParameter($view10, "$view");
                Intrinsics.checkNotNullParameter($challengeId, "$challengeId");
                $view10.loadChallengeById($challengeId);
                return;
            case 20:
                // Case 20: a loaded enterprise challenge. It is stored on the presenter, converted
                // to a ChallengeState by the shared view model, and the common content is shown
                // before the state-specific parts.
                ChallengeContentPresenter this$017 = (ChallengeContentPresenter) this.first;
                ChallengeContentPresenter.ChallengeContentView $view11 = (ChallengeContentPresenter.ChallengeContentView) this.second;
                Challenge challenge = (Challenge) obj;
                Intrinsics.checkNotNullParameter(this$017, "this$0");
                Intrinsics.checkNotNullParameter($view11, "$view");
                Logger2.info("Successfully retrieved challenge");
                Intrinsics.checkNotNullExpressionValue(challenge, "it");
                this$017.challenge = challenge;
                SharedChallengeViewModel challengeViewModel = this$017.challengeViewModel;
                // challengeViewModel must be set before this callback runs; otherwise the
                // uninitialised-property error is thrown after the challenge has already been
                // stored.
                if (challengeViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("challengeViewModel");
                    throw null;
                }
                ChallengeState challengeState2 = challengeViewModel.toChallengeState(challenge);
                $view11.showTitle(challenge.getContent().getTitle());
                $view11.showDates(challenge.getStartDate(), challenge.getEndDate());
                $view11.showActivity(new ChallengeActivityItem(challenge.getActivity(), ActivityUiKt.challengeActivityIcon(challenge)));
                $view11.showDescription(challenge.getContent().getDescription());
                $view11.showBadge(challenge.getContent().getBadgeSrc());
                $view11.showState(challengeState2);
                // Team states show every team; participant states instead publish a leaderboard
                // for the participant's own team, but only when the challenge has teams, a
                // participant, and findTeam matches the participant's team id. If no team matches,
                // nothing is published.
                if (challengeState2 instanceof ChallengeState.TeamChallengeState) {
                    $view11.showTeams(challenge.getTeams());
                } else if ((challengeState2 instanceof ChallengeState.ParticipantChallengeState) && challenge.getTeams() != null && challenge.getParticipant() != null) {
                    Participant participant = challenge.getParticipant();
                    Intrinsics.checkNotNull(participant);
                    com.lorriro.rest.model.enterprise.challenge.Team team2 = this$017.findTeam(participant.getTeamId());
                    if (team2 != null) {
                        SharedChallengeViewModel challengeViewModel2 = this$017.challengeViewModel;
                        if (challengeViewModel2 != null) {
                            challengeViewModel2.teamLeaderboard.setValue(new TeamLeaderboardData(challenge, team2.getId()));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("challengeViewModel");
                            throw null;
                        }
                    }
                }
                Participant participant = challenge.getParticipant();
                if (participant != null) {
                    // true ^ x equals !x, so the warning shows when no suitable tracker is
                    // connected; without a participant its visibility is left unchanged.
                    $view11.setTrackerWarningVisible(true ^ participant.getSuitableTrackerConnected());
                    return;
                }
                return;
            case 21:
                // Case 21: same as case 18 for the content screen: refreshing is set to FALSE,
                // then the view is notified.
                SharedChallengeViewModel $challengeViewModel2 = (SharedChallengeViewModel) this.first;
                ChallengeContentPresenter.ChallengeContentView $view12 = (ChallengeContentPresenter.ChallengeContentView) this.second;
                Boolean it8 = (Boolean) obj;
                Intrinsics.checkNotNullParameter($challengeViewModel2, "$challengeViewModel");
                Intrinsics.checkNotNullParameter($view12, "$view");
                $challengeViewModel2.refreshing.onNext(Boolean.FALSE);
                $view12.onRefreshed();
                return;
            case 22:
                // Case 22: a later posts page. Each post goes through setCompleted with the view
                // model's completed flag and the returned values are collected;
                // collectionSizeOrDefault sizes the list to the item count, or 10 when the items
                // are not a Collection.
                PageKeyedDataSource.LoadCallback $callback5 = (PageKeyedDataSource.LoadCallback) this.first;
                PostsViewModel this$018 = (PostsViewModel) this.second;
                PostsList it9 = (PostsList) obj;
                Intrinsics.checkNotNullParameter($callback5, "$callback");
                Intrinsics.checkNotNullParameter(this$018, "this$0");
                Iterable postItems = it9.getItems();
                ArrayList arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(postItems, 10));
                for (Post item : (Iterable<Post>) postItems) {
                    arrayList.add(item.setCompleted(this$018.completed));
                }
                $callback5.onResult(arrayList, this$018.nextPageKey(it9.getPaging()));
                return;
            case 23:
                // Case 23: first posts page, with items mapped the same way as in case 22.
                PageKeyedDataSource.LoadInitialCallback $callback6 = (PageKeyedDataSource.LoadInitialCallback) this.first;
                PostsViewModel this$019 = (PostsViewModel) this.second;
                PostsList it10 = (PostsList) obj;
                Intrinsics.checkNotNullParameter($callback6, "$callback");
                Intrinsics.checkNotNullParameter(this$019, "this$0");
                Iterable postItems2 = it10.getItems();
                ArrayList arrayList3 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(postItems2, 10));
                for (Post item2 : (Iterable<Post>) postItems2) {
                    arrayList3.add(item2.setCompleted(this$019.completed));
                }
                // The previous key is the current page number as text, e.g. page 3 gives "3", and
                // the next key comes from nextPageKey; no position or total count is passed.
                $callback6.onResult(arrayList3, String.valueOf(it10.getPaging().getPage()), this$019.nextPageKey(it10.getPaging()));
                return;
            case 24:
                ChallengeMessagePresenter.ChallengeView2 $view13 = (ChallengeMessagePresenter.ChallengeView2) this.first;
                ChallengeMessagePresenter this$020 = (ChallengeMessagePresenter) this.second;
                Intrinsics.checkNotNullParameter($view13, "$view");
                Intrinsics.checkNotNullParameter(this$020, "this$0");
                $view13.showMessage(this$020.remoteConfig.getMessage());
                return;
            case 25:
                PageKeyedDataSource.LoadCallback $callback7 = (PageKeyedDataSource.LoadCallback) this.first;
                // Case 25: a later team-participants page. When items is null the callback is not
                // called for this response.
                TeamParticipantsDataSource this$021 = (TeamParticipantsDataSource) this.second;
                ParticipantList it11 = (ParticipantList) obj;
                Intrinsics.checkNotNullParameter($callback7, "$callback");
                Intrinsics.checkNotNullParameter(this$021, "this$0");
                List<Participant> items2 = it11.getItems();
                if (items2 != null) {
                    $callback7.onResult(items2, this$021.nextPageKey(it11.getPaging()));
                }
                return;
            case 26:
                // Case 26: first team-participants page with position 0, total count equal to the
                // item count and no previous key; e.g. 15 items give onResult(items, 0, 15, null,
                // next). A null items list skips the callback as in case 25.
                PageKeyedDataSource.LoadInitialCallback $callback8 = (PageKeyedDataSource.LoadInitialCallback) this.first;
                TeamParticipantsDataSource this$022 = (TeamParticipantsDataSource) this.second;
                ParticipantList it12 = (ParticipantList) obj;
                Intrinsics.checkNotNullParameter($callback8, "$callback");
                Intrinsics.checkNotNullParameter(this$022, "this$0");
                List<Participant> items3 = it12.getItems();
                if (items3 != null) {
                    List<Participant> items4 = it12.getItems();
                    Intrinsics.checkNotNull(items4);
                    $callback8.onResult(items3, 0, items4.size(), null, this$022.nextPageKey(it12.getPaging()));
                }
                return;
            case 27:
                PageKeyedDataSource.LoadInitialCallback $callback9 = (PageKeyedDataSource.LoadInitialCallback) this.first;
                // Case 27: first ParticipantDataSource page with no previous key; unlike cases 25
                // and 26 the items are passed on without a null check.
                ParticipantDataSource this$024 = (ParticipantDataSource) this.second;
                ParticipantList it13 = (ParticipantList) obj;
                Intrinsics.checkNotNullParameter($callback9, "$callback");
                Intrinsics.checkNotNullParameter(this$024, "this$0");
                $callback9.onResult(it13.getItems(), null, this$024.nextPageKey(it13.getPaging()));
                return;
            case 28:
                PageKeyedDataSource.LoadCallback $callback10 = (PageKeyedDataSource.LoadCallback) this.first;
                // Case 28: a later ParticipantDataSource page, with the next key from nextPageKey.
                ParticipantDataSource this$025 = (ParticipantDataSource) this.second;
                ParticipantList it14 = (ParticipantList) obj;
                Intrinsics.checkNotNullParameter($callback10, "$callback");
                Intrinsics.checkNotNullParameter(this$025, "this$0");
                $callback10.onResult(it14.getItems(), this$025.nextPageKey(it14.getPaging()));
                return;
            default:
                // Default: reached only by caseId 29 from the PostActions constructor; handles a
                // loaded PagedList of posts.
                ChallengePostsFragment.PostActions $view14 = (ChallengePostsFragment.PostActions) this.first;
                SharedChallengeViewModel $challengeViewModel3 = (SharedChallengeViewModel) this.second;
                Collection it15 = (PagedList) obj;
                Intrinsics.checkNotNullParameter($view14, "$view");
                Intrinsics.checkNotNullParameter($challengeViewModel3, "$challengeViewModel");
                Logger2.info("Successfully retrieved posts");
                Intrinsics.checkNotNullExpressionValue(it15, "it");
                // Posts and footer share one visibility flag: an empty list hides both and pushes
                // nothing, while a non-empty list shows both and is emitted through postsSubject,
                // cast to PublishSubject.
                boolean z = !it15.isEmpty();
                $view14.setPostsVisible(z);
                $view14.setFooterVisible(z);
                if (z) {
                    ((PublishSubject) $challengeViewModel3.postsSubject).onNext(it15);
                }
                return;
        }
    }

    /**
     * caseId 29 has no explicit case label, so this instance runs the default branch.
     */
    public CallbackDispatcher(ChallengePostsFragment.PostActions view, SharedChallengeViewModel challengeViewModel) {
        this.caseId = 29;
        this.first = view;
        this.second = challengeViewModel;
    }

    public CallbackDispatcher(TeamAndFlagAdapter adapter, TeamViewHolder selectTeamViewHolder) {
        this.caseId = 8;
        this.first = adapter;
        this.second = selectTeamViewHolder;
    }

    /**
     * The batch captured here is the one case 0 removes from storage.
     */
    public CallbackDispatcher(LorriroAnalyticsSyncWorker worker, List currentBatch) {
        this.caseId = 0;
        this.first = worker;
        this.second = currentBatch;
    }

    public CallbackDispatcher(LeaderboardPresenter.Callbacks view, LeaderboardPresenter presenter) {
        this.caseId = 4;
        this.first = view;
        this.second = presenter;
    }

    public CallbackDispatcher(ChallengeListFragment fragment, ChallengeListFragment.ChallengeListFragmentView view) {
        this.caseId = 9;
        this.first = fragment;
        this.second = view;
    }

    /**
     * This two-argument form selects case 15; the tagged form below selects case 16 for
     * challenge-list pages.
     */
    public CallbackDispatcher(PageKeyedDataSource.LoadCallback callback, TimelinePagingSource source) {
        this.caseId = 15;
        this.first = callback;
        this.second = source;
    }

    /**
     * The DummyCallbackTag argument is not stored; it only separates this overload from the
     * two-argument one.
     */
    public CallbackDispatcher(PageKeyedDataSource.LoadCallback callback, TimelinePagingSource source, DummyCallbackTag tag) {
        this.caseId = 16;
        this.first = callback;
        this.second = source;
    }

    public CallbackDispatcher(PageKeyedDataSource.LoadCallback callback, PostsViewModel viewModel) {
        this.caseId = 22;
        this.first = callback;
        this.second = viewModel;
    }

    public CallbackDispatcher(PageKeyedDataSource.LoadCallback callback, TeamParticipantsDataSource dataSource) {
        this.caseId = 25;
        this.first = callback;
        this.second = dataSource;
    }

    public CallbackDispatcher(PageKeyedDataSource.LoadCallback callback, ParticipantDataSource dataSource) {
        this.caseId = 28;
        this.first = callback;
        this.second = dataSource;
    }

    /**
     * Case 14 for timeline pages; the tagged form below gives case 17 for the challenge list.
     */
    public CallbackDispatcher(PageKeyedDataSource.LoadInitialCallback callback, TimelinePagingSource source) {
        this.caseId = 14;
        this.first = callback;
        this.second = source;
    }

    public CallbackDispatcher(PageKeyedDataSource.LoadInitialCallback callback, TimelinePagingSource source, DummyCallbackTag tag) {
        this.caseId = 17;
        this.first = callback;
        this.second = source;
    }

    public CallbackDispatcher(PageKeyedDataSource.LoadInitialCallback callback, PostsViewModel viewModel) {
        this.caseId = 23;
        this.first = callback;
        this.second = viewModel;
    }

    public CallbackDispatcher(PageKeyedDataSource.LoadInitialCallback callback, TeamParticipantsDataSource dataSource) {
        this.caseId = 26;
        this.first = callback;
        this.second = dataSource;
    }

    public CallbackDispatcher(PageKeyedDataSource.LoadInitialCallback callback, ParticipantDataSource dataSource) {
        this.caseId = 27;
        this.first = callback;
        this.second = dataSource;
    }

    public CallbackDispatcher(DebugMenuPresenter presenter, DebugMenuPresenter.DebugMenuView view) {
        this.caseId = 10;
        this.first = presenter;
        this.second = view;
    }

    /**
     * Built by case 1 for countdown ticks; it differs from the next overload only in taking the
     * Competition as second argument.
     */
    public CallbackDispatcher(ChallengePresenter presenter, Competition competition) {
        this.caseId = 2;
        this.first = presenter;
        this.second = competition;
    }

    /**
     * Case 1 is chosen when the second argument is the view rather than a Competition.
     */
    public CallbackDispatcher(ChallengePresenter presenter, ChallengePresenter.ChallengeView2 view) {
        this.caseId = 1;
        this.first = presenter;
        this.second = view;
    }

    public CallbackDispatcher(QuizPresenter presenter, QuizPresenter.QuizView view) {
        this.caseId = 11;
        this.first = presenter;
        this.second = view;
    }

    public CallbackDispatcher(LeaderBoardAdapter adapter, LeaderboardPositionViewHolder leaderBoardPositionViewHolder) {
        this.caseId = 3;
        this.first = adapter;
        this.second = leaderBoardPositionViewHolder;
    }

    public CallbackDispatcher(ChallengeFragment2.ChallengeFragmentView view, String challengeId) {
        this.caseId = 19;
        this.first = view;
        this.second = challengeId;
    }

    public CallbackDispatcher(ChallengeContentPresenter presenter, ChallengeContentPresenter.ChallengeContentView view) {
        this.caseId = 20;
        this.first = presenter;
        this.second = view;
    }

    /**
     * The two SharedChallengeViewModel overloads differ by view type: ChallengeFragmentView gives
     * case 18 and ChallengeContentView gives case 21.
     */
    public CallbackDispatcher(SharedChallengeViewModel challengeViewModel, ChallengeFragment2.ChallengeFragmentView view) {
        this.caseId = 18;
        this.first = challengeViewModel;
        this.second = view;
    }

    public CallbackDispatcher(SharedChallengeViewModel challengeViewModel, ChallengeContentPresenter.ChallengeContentView view) {
        this.caseId = 21;
        this.first = challengeViewModel;
        this.second = view;
    }

    public CallbackDispatcher(ChallengeMessagePresenter.ChallengeView2 view, ChallengeMessagePresenter presenter) {
        this.caseId = 24;
        this.first = view;
        this.second = presenter;
    }

    public CallbackDispatcher(TeamListLeaderBoardAdapter adapter, TeamListLeaderBoardViewHolder teamListLeaderBoardViewHolder) {
        this.caseId = 5;
        this.first = adapter;
        this.second = teamListLeaderBoardViewHolder;
    }

    public CallbackDispatcher(LeaderboardPresenter2.LeaderboardView2 view, Competition competition) {
        this.caseId = 6;
        this.first = view;
        this.second = competition;
    }

    public CallbackDispatcher(CompetitionPresenter.View2 view, Competition competition) {
        this.caseId = 7;
        this.first = view;
        this.second = competition;
    }
}
