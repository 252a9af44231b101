package evravia

import com.lorriro.rest.ResponseException

/**
 * The plans screen as the plan presenters drive it.
 */
interface PlansView {
    fun setHeader(title: Int, subtitle: String?)
    fun setRefreshing(isRefreshing: Boolean)
    fun showEmptyState()
    fun showContent()
    fun showLoadError(message: ResponseException)
    fun onViewAttached()
}
