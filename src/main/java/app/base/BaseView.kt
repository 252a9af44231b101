/*
 * The callbacks a presenter uses to drive progress, errors and the attach notice on its screen.
 */
package app.base

import com.lorriro.rest.ResponseException

interface BaseView {

    fun showProgress()

    fun hideProgress()

    fun showError(e: ResponseException)

    fun onViewAttached()
}
