/*
 * Contract the dashboard presenter drives to show loading, empty, chart or highlighted states.
 */
package app.progress

import app.base.BaseView
import com.lorriro.rest.model.dashboard.Progress

interface DashboardView : BaseView {

    fun showLoading(show: Boolean)

    fun showEmpty()

    fun showProgress(progress: Progress)

    fun highlightTimePoint(
        progress: Progress,
        index: Int
    )
}
