/*
 * Presents one challenge on a detail screen and wires the screen's click streams to reloads,
 * sharing and leaving. showCompetitionPresentation attaches the view, stores the id and subscribes
 * to selection, share and delete clicks, then starts the first loadChallenge. leaveCompetition and
 * the join mapping in MappingFunction read that stored id afterwards. Each load fetches the
 * challenge on subscribeScheduler and delivers it on observeScheduler. It keeps the result in
 * competition for later share clicks and hands it to the view through callbacks, and every
 * subscription goes into the presenter's disposables.
 */
package app.ui

import app.analytics.CallbackDispatcher
import com.lorriro.analytics.ManagerAnalytics
import com.lorriro.rest.model.challenges.Competition
import app.config.RemoteConfigReader
import configuration.Configuration
import app.network.endpoint.EndpointConfig
import app.inject.ContextModuleService as AppConfig
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleDoOnError
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import io.reactivex.internal.operators.single.SingleResumeNext
import io.reactivex.subjects.PublishSubject
import app.mvp.BasePresenter
import app.di.ChallengeService
import app.di.TokenErrorMapper
import app.tracker.AppSettings

class ChallengePresenter(
  val restClientChallenge: ChallengeService,
  val configuration: Configuration,
  val dataStore: RemoteConfigReader?,
  val networkConfig: EndpointConfig,
  val subscribeScheduler: Scheduler?,
  val observeScheduler: Scheduler?,
  val managerAnalytics: ManagerAnalytics,
  val profileStore: AppSettings?,
  @JvmField val appConfig: AppConfig?
): BasePresenter<ChallengePresenter.ChallengeView2>() {
  var lastQuery: String = ""
  /**
   * Set only by showCompetitionPresentation; reading it before that, as leaveCompetition or
   * MappingFunction code 0 do, throws UninitializedPropertyAccessException.
   */
  lateinit var challengeId: String
  val clickSubject: PublishSubject<Any> = PublishSubject.create<Any>()

  /** Each load emits on clickSubject, which ends the countdown ticks of the previous load. */
  @JvmField val detachSignal: PublishSubject<Any> = clickSubject
  /**
   * The same instance as subscribeScheduler, so timed work runs on the scheduler the network calls
   * subscribe on.
   */
  @JvmField val timerScheduler: Scheduler? = subscribeScheduler
  @JvmField val challengeRules: RemoteConfigReader? = dataStore
  @JvmField var challengeName: String? = null
  /**
   * These three getters return disposables, observeScheduler and subscribeScheduler afresh on
   * every read; they are aliases, not stored copies.
   */
  val compositeDisposable get() = disposables
  val uiScheduler get() = observeScheduler
  val ioScheduler get() = subscribeScheduler

  /** The challenge last loaded, which share tells of. */
  var competition: Competition? = null

  /**
   * Attaches the view and loads the challenge with this id into it. A team picked in the team
   * selection reloads it; share hands the loaded challenge on; leave asks first.
   */
  fun showCompetitionPresentation(view: ChallengeView2, id: String) {
    // The view is attached before anything else, because leaveCompetition reads this.view to find
    // the screen to update.
    attachView(view)
    challengeId = id
    // Each selection reloads with the view and id captured here, not with any later value of
    // challengeId.
    disposables.add(view.observeChallengeSelection().subscribe { loadChallenge(view, id) })
    disposables.add(view.observeCompetitionShareClicks().subscribe {
      // Until a load succeeds, competition is null and the click does nothing; a null dataStore
      // passes a null web URL.
      competition?.let { view.showCompetitionShare(dataStore?.baseUrl, it.descriptionFormatted, it.name) }
    })
    disposables.add(view.observeCompetitionDeleteClicks().subscribe { view.showError() })
    // Runs after the three subscriptions exist, so clicks made while this first load is pending
    // are already handled.
    loadChallenge(view, id)
  }

  /** Leaves the challenge (its leave confirmed), then shows it again as one not joined. */
  fun leaveCompetition() {
    // With no view attached the method returns and no leave request is sent.
    val shown = this.view ?: return
    disposables.add(restClientChallenge.api.leaveCompetition(challengeId)
        .subscribeOn(subscribeScheduler).observeOn(observeScheduler)
        .subscribe({ loadChallenge(shown, challengeId) }, { shown.showMessage(it.message) }))
  }

  fun loadChallenge(
    view: ChallengePresenter.ChallengeView2,
    id: String
  ) {
    // Emits before the new request is built, so listeners on clickSubject stop as soon as a reload
    // begins, whether or not that reload succeeds.
    clickSubject.onNext(Any())
    with(view) {
      setRefreshing(true)
      setLoading(false)
      // On error, SingleResumeNext passes the throwable to TokenErrorMapper and subscribes to the
      // Single it returns, so the view sees that Single's outcome instead of the raw error.
      val competition = SingleResumeNext(restClientChallenge.api.getCompetition(id),
          TokenErrorMapper(restClientChallenge, 4))
          .subscribeOn(subscribeScheduler).observeOn(observeScheduler)
      // Runs first on success: it stores the challenge for share clicks and shows the share action
      // only once data exists. A failed load leaves any earlier competition in place.
      val loaded = competition.doOnSuccess {
        this@ChallengePresenter.competition = it
        setShareVisible(true)
      }
      // On success the order is the store above, then ViewCallback 3, then the CallbackDispatcher
      // below; an error goes to ViewCallback 4 and then ViewCallback 5.
      val request = SingleDoOnError(SingleDoOnSuccess(loaded, ViewCallback(view, 3)), ViewCallback(view, 4))
      val observer = ConsumerSingleObserver(CallbackDispatcher(this@ChallengePresenter, view), ViewCallback(view, 5))
      request.subscribe(observer)
      // ConsumerSingleObserver is itself a Disposable, so adding it lets the presenter's
      // disposables cancel this request; each reload adds another observer.
      disposables.add(observer)
    }
  }


  /**
   * The challenge detail screen: the names on the left of each default are the ones the load
   * callback (CallbackDispatcher 1/2) calls.
   */
  interface ChallengeView2 {
    fun showContent(rules: String?, title: String?)
    fun showTeamChallenge(competition: Competition)
    fun showTeamVsTeamChallenge(competition: Competition?)
    fun showPendingTeamVsChallenge(competition: Competition?)
    fun showMessage(message: String?)
    fun showNoTrackerSnackBar()
    fun setEnabled(enabled: Boolean)
    fun observeConnectTrackerClicks(): Observable<Any>
    fun observeRetryClicks(): Observable<Any>
    fun observeChallengeSelection(): Observable<Any>
    fun observeRetryCount(): Observable<Int>
    fun setJoinEnabled(joinEnabled: Boolean)
    fun observeCompetitionDeleteClicks(): Observable<Any>
    fun observePullToRefresh(): Observable<Any>
    fun observeRetryRequests(): Observable<Any>
    fun observeCompetitionRulesClicks(): Observable<Any>
    fun observeCompetitionShareClicks(): Observable<Any>
    fun observeCompetitionUpdatesClicks(competition: Competition): Observable<Any>
    fun observeCompetitionViewTrackerClicks(): Observable<Any>
    fun setLoading(loading: Boolean)
    fun setRefreshing(refreshing: Boolean)
    fun hideConnectTrackerPrompts(animate: Boolean)
    fun showTitle(name: String)
    fun showConnectTrackerPanel()
    fun hideLoading()
    fun showError()
    fun showMembers(trackerList: List<String>)
    fun showCompetitionJoined(competition: Competition)
    fun showCompetitionDetail(competition: Competition?)
    fun showCompetitionSummary(competition: Competition)
    fun handleActivityResult(requestCode: Int)
    fun showCompetitionShare(webUrl: String?, summary: String?, name: String)
    fun setShareVisible(visible: Boolean)
    fun showInvite(competition: Competition?)

    /**
     * Each default forwards to an abstract member, so an implementation supplies only the abstract
     * ones; for example setLeaveVisible toggles setEnabled and showCountdown calls
     * showPendingTeamVsChallenge.
     */
    fun optionsClicks(): Observable<Any> = observeCompetitionViewTrackerClicks()
    fun joinTeamClicks(competition: Competition): Observable<Any> = observeCompetitionUpdatesClicks(competition)
    fun connectTrackerClicks(): Observable<Any> = observeConnectTrackerClicks()
    fun descriptionClicks(): Observable<Any> = observeCompetitionRulesClicks()
    fun showCountdown(competition: Competition) = showPendingTeamVsChallenge(competition)
    fun showUpcoming(competition: Competition) = showCompetitionJoined(competition)
    fun showChallengeInfo(competition: Competition) = showCompetitionSummary(competition)
    fun showTeamLeaderboard(competition: Competition) = showTeamChallenge(competition)
    fun showIndividualLeaderboard(competition: Competition) = showCompetitionDetail(competition)
    fun setTitle(title: String) = showTitle(title)
    fun setLeaveVisible(visible: Boolean) = setEnabled(visible)
    fun setDescriptionButtonVisible(visible: Boolean) = setJoinEnabled(visible)
    fun showTrackerWarning() = showNoTrackerSnackBar()
    fun showTeamTrackerWarning() = showConnectTrackerPanel()
  }

  /**
   * A second screen contract with only abstract members and no defaults; unlike ChallengeView2,
   * its showMessage takes a non-null String and showCompetitionDetail a non-null Competition.
   */
  interface ChallengeView
  {
    fun getCompetitionUpdates(competition: Competition): Observable<Any>

    fun setEnabled(enabled: Boolean)

    fun hideLoading()

    fun observeTap(): Observable<Any>

    fun setLoading(loading: Boolean)

    fun showCompetitionDetail(competition: Competition)

    fun showMessage(message: String)

    fun showPair(first: String, second: String)

    fun showTriple(first: String, second: String, third: String)

    fun observeRefresh(): Observable<Any>

    fun showCompetitionEnd(competition: Competition)

    fun observeSubmit(): Observable<Any>

    fun observeLeave(): Observable<Any>

    fun showCompetitionStart(competition: Competition)

    fun showCompetitionSummary(competition: Competition)

    fun showCompetitionInvite(competition: Competition)

    fun showCompetitionResult(competition: Competition)

    fun showMembers(members: List<String>)

    fun setProgressVisible(visible: Boolean)

    fun showJoinedCompetition(competition: Competition)

    fun observeRefreshAction(): Observable<Any>

    fun observeSelection(): Observable<Any>

    fun showError()

    fun showCount(count: Int)

    fun setRefreshing(refreshing: Boolean)

    fun hideDialog()

    fun setJoinEnabled(enabled: Boolean)

    fun showEmptyState()

    fun observeScroll(): Observable<Int>

    fun showTitle(title: String?)

    fun observeLoad(): Observable<Any>

    fun observeRetry(): Observable<Any>

    fun observeBack(): Observable<Any>

    fun setActionVisible(visible: Boolean)

  }
}
