package app.ui

import app.analytics.CallbackDispatcher
import com.lorriro.analytics.ManagerAnalytics
import com.lorriro.rest.model.challenges.Competition
import app.config.RemoteConfigReader
import configuration.Configuration
import app.network.endpoint.EndpointConfig
import inject.AppConfig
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

/**
 * Holds the clients and schedulers that MappingFunction branch 0 reads through its target.
 */
class ChallengePresenter(
  val restClientChallenge: ChallengeService,
  val configuration: Configuration,
  val dataStore: RemoteConfigReader?,
  val networkConfig: EndpointConfig,
  val subscribeScheduler: Scheduler?,
  val observeScheduler: Scheduler?,
  val managerAnalytics: ManagerAnalytics,
  val profileStore: AppSettings?,
  val appConfig: AppConfig?
): BasePresenter<ChallengePresenter.ChallengeView>() {
  var lastQuery: String = ""
  /**
   * Must be assigned before MappingFunction branch 0 runs, because reading a lateinit property
   * before assignment throws UninitializedPropertyAccessException.
   */
  lateinit var challengeId: String
  /**
   * A PublishSubject delivers only items emitted after a subscriber subscribes. Earlier items are
   * not replayed.
   */
  val clickSubject: PublishSubject<Any> = PublishSubject.create<Any>()

  fun loadChallenge(
    view: ChallengePresenter.ChallengeView,
    id: String
  ) {
    clickSubject.onNext(Any())
    with(view) {
      // The refresh indicator turns on and loading turns off before the request starts.
      setRefreshing(true)
      setLoading(false)
      // Errors from getCompetition pass through TokenErrorMapper before they reach the view
      // callbacks.
      val competition = SingleResumeNext(restClientChallenge.api.getCompetition(id),
          TokenErrorMapper(restClientChallenge, 4))
          .subscribeOn(subscribeScheduler).observeOn(observeScheduler)
      val request = SingleDoOnError(SingleDoOnSuccess(competition, ViewCallback(view, 3)), ViewCallback(view, 4))
      // The same observer is given to the request and to disposables.
      val observer = ConsumerSingleObserver(CallbackDispatcher(this@ChallengePresenter, view), ViewCallback(view, 5))
      request.subscribe(observer)
      disposables.add(observer)
    }
  }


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
