/*
 * Loads a round's leaderboard page by page from the challenge API and keeps every loaded entry in
 * one sorted list for the attached Callbacks view. The caller sets type, teamId, roundId and
 * finished, then calls loadFirstPage. Each loaded page goes through onPageLoaded, which merges its
 * results and widens the known previousPage and nextPage bounds. loadPreviousPage and loadNextPage
 * then request the pages just outside the loaded range, guarded by loadedPages. Requests subscribe
 * on subscribeScheduler and reach the view on observeScheduler.
 */
package com.lorriro.feature.challenge.detail.leaderboard

import com.lorriro.rest.model.challenges.LeaderBoardEntry
import com.lorriro.rest.model.challenges.LeaderBoards
import com.lorriro.rest.model.user.User
import app.di.ChallengeService
import app.di.TokenErrorMapper
import app.mvp.BasePresenter
import io.reactivex.Scheduler
import io.reactivex.Single
import login2.UserSessionManager

class LeaderboardPresenter(
    private val restClientChallenge: ChallengeService,
    private val observeScheduler: Scheduler,
    private val subscribeScheduler: Scheduler,
    private val loginManager: UserSessionManager
) : BasePresenter<LeaderboardPresenter.Callbacks>() {

    /**
     * TEAM selects the team endpoint, which needs teamId; any other value, including null, uses
     * the individual endpoint.
     */
    var type: LeaderboardType? = null
    var teamId: String? = null
    /**
     * A page number is added before its request starts, so repeated scroll or retry calls never
     * request it twice while it is pending or loaded; a failed request removes it again.
     */
    private val loadedPages: MutableSet<Int> = HashSet()
    // -1 means not known yet, Int.MAX_VALUE means there is no such page.
    private var previousPage: Int = -1
    /**
     * Same encoding as previousPage; it only moves forward, so it stays the page just after the
     * furthest one loaded.
     */
    private var nextPage: Int = -1
    /**
     * Replaced with a new sorted list after every page rather than changed in place.
     */
    private var entries: List<LeaderBoardEntry> = ArrayList()
    var roundId = -1L
    /**
     * Starts true, so loadPreviousPage and loadNextPage do nothing until a caller sets it false;
     * loadFirstPage ignores it.
     */
    var finished = true

    /**
     * Passes no page number to the API; the returned page's number enters loadedPages only through
     * onPageLoaded. On failure it just hides loading and shows retry.
     */
    fun loadFirstPage() {
        bindLifecycle(
            requestPage(null)
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .doOnSubscribe { view?.setLoading(true) }
                .doOnSubscribe { view?.setRetryVisible(false) }
                .subscribe(this::onPageLoaded) {
                    view?.setLoading(false)
                    view?.setRetryVisible(true)
                }
        )
    }

    /**
     * Each endpoint's errors go through a TokenErrorMapper built with the service and a
     * per-endpoint number; teamId!! throws for TEAM when no team ID was set.
     */
    fun requestPage(page: Int?): Single<LeaderBoards> {
        //Team leaderboards are requested with the team ID.
        return if (type === LeaderboardType.TEAM) {
            restClientChallenge.api.getTeamLeaderboard(roundId, teamId!!, page)
                .onErrorResumeNext(TokenErrorMapper(restClientChallenge, 3))
        } else {
            restClientChallenge.api.getIndividualLeaderboard(roundId, page)
                .onErrorResumeNext(TokenErrorMapper(restClientChallenge, 2))
        }
    }

    /**
     * Merges the page into all entries, re-sorts and shows them, then updates the bounds. Example:
     * a first page with currentPage 3, previousPage 2 and nextPage 4 sets previousPage 2 and
     * nextPage 4. The next page (4, previous 3, next 5) raises nextPage to 5 while previousPage
     * stays 2, as 3 is not below it.
     */
    fun onPageLoaded(board: LeaderBoards) {
        loadedPages.add(board.currentPage)
        var unsortedEntries: MutableList<LeaderBoardEntry> = ArrayList(entries)
        unsortedEntries.addAll(board.results)
        //Sort by position, then by display name.
        unsortedEntries = unsortedEntries.sortedWith(
            compareBy({ it.position }, { it.user.displayName })
        ).toMutableList()
        entries = unsortedEntries
        view?.setLoading(false)
        view?.showEntries(entries)

        val maybeNextPage = board.nextPage
        // A null next page marks the end; no later value can replace Int.MAX_VALUE, since none is
        // greater.
        if (maybeNextPage == null) {
            nextPage = Int.MAX_VALUE
        } else if (nextPage == -1 || maybeNextPage > nextPage) {
            nextPage = maybeNextPage
        }

        val currentPrevPage = board.previousPage
        // A null previous page is stored as Int.MAX_VALUE; otherwise previousPage only moves to
        // smaller page numbers.
        if (currentPrevPage == null) {
            previousPage = Int.MAX_VALUE
        } else if (previousPage == -1 || currentPrevPage < previousPage) {
            previousPage = currentPrevPage
        }
    }

    fun loadPreviousPage() {
        // Requests only a known, existing page that is neither loaded nor pending, and only while
        // finished is false.
        if (previousPage != -1 && previousPage != Int.MAX_VALUE && !loadedPages.contains(previousPage) && !finished) {
            val page = previousPage
            loadedPages.add(page)
            bindLifecycle(
                requestPage(page)
                    .subscribeOn(subscribeScheduler)
                    .observeOn(observeScheduler)
                    .doOnSubscribe { view?.setLoadingPrevious(true) }
                    .doOnSubscribe { view?.setRetryVisible(false) }
                    .subscribe({
                        onPageLoaded(it)
                        view?.setLoadingPrevious(false)
                    }) {
                        loadedPages.remove(page)
                        view?.setLoadingPrevious(false)
                        view?.setRetryVisible(true)
                    }
            )
        }
    }

    fun loadNextPage() {
        // Mirrors loadPreviousPage for nextPage, reporting progress through setLoadingNext
        // instead.
        if (nextPage != -1 && nextPage != Int.MAX_VALUE && !loadedPages.contains(nextPage) && !finished) {
            val page = nextPage
            loadedPages.add(page)
            bindLifecycle(
                requestPage(page)
                    .subscribeOn(subscribeScheduler)
                    .observeOn(observeScheduler)
                    .doOnSubscribe { view?.setLoadingNext(true) }
                    .doOnSubscribe { view?.setRetryVisible(false) }
                    .subscribe({
                        onPageLoaded(it)
                        view?.setLoadingNext(false)
                    }) {
                        loadedPages.remove(page)
                        view?.setLoadingNext(false)
                        view?.setRetryVisible(true)
                    }
            )
        }
    }

    /**
     * Implemented by the view; the presenter calls it through the nullable view, so calls are
     * skipped while view is null.
     */
    interface Callbacks {

        fun showEntries(leaderBoardPositions: List<LeaderBoardEntry>)

        fun setLoading(loading: Boolean)

        fun setLoadingNext(loading: Boolean)

        fun setLoadingPrevious(loading: Boolean)

        fun openUserProfile(user: User)

        fun setLoadingHeader(loading: Boolean)

        fun setLoadingFooter(loading: Boolean)

        fun setRetryVisible(visible: Boolean)

        fun scrollToUser(userId: Long?)
    }

    /** The leaderboard view: the callbacks above, as the shared user-click consumer names them. */
    interface LeaderboardView : Callbacks
}
