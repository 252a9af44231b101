/*
 * Searches users through the service off the main thread and passes results or errors to the
 * attached view. search turns loading on, maps the response with PelteRioMapper.SEARCH_RESULTS,
 * and hands the subscription to bindLifecycle; UiActionRunnable runs on success, error or
 * disposal.
 */
package app.friends

import app.di.UserService
import app.inject.UiActionRunnable
import app.mvp.BasePresenter
import app.pelterio.PelteRioMapper
import com.lorriro.rest.ResponseException
import com.lorriro.rest.model.relations.Result
import io.reactivex.Scheduler

/**
 * Searches users by name; loading ends however the search ends.
 */
class SearchUsersPresenter(
    private val userService: UserService,
    private val ioScheduler: Scheduler,
    private val mainScheduler: Scheduler
) : BasePresenter<SearchUsersView>() {

    /**
     * The mapper's output is cast to List<Result> unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    fun search(query: String) {
        // A blank query such as "  " starts no request and leaves loading untouched.
        if (query.isBlank()) return
        view?.setLoading(true)
        bindLifecycle(
            userService.api.searchUsers(query)
                .map(PelteRioMapper.SEARCH_RESULTS)
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .doFinally(UiActionRunnable(this))
                .subscribe({ view?.showResults(it as List<Result>) }, { view?.showError(ResponseException(it)) })
        )
    }
}
