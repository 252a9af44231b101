/*
 * The screen the search presenter drives: its loading state and results.
 */
package app.friends

import app.base.BaseView
import com.lorriro.rest.model.relations.Result

/** The user search screen. */
interface SearchUsersView : BaseView {
    fun setLoading(loading: Boolean)
    fun showResults(users: List<Result>)
}
