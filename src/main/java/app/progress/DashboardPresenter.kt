/*
 * Loads one progress widget for an id and view type, keeps the result, and tells the view to show
 * either the chart or the empty state. Swipe-to-refresh reloads the same widget. Chart selections
 * read the kept result to highlight a point. The repository and both schedulers are set from
 * outside and must be in place before loadWidget runs.
 */
package app.progress

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BasePresenter
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.lorriro.rest.model.dashboard.Progress
import app.config.RemoteConfigReader
import io.reactivex.Scheduler
import app.di.FallbackErrorMapper
import app.di.ProgressService
import app.tracker.AppSettings
import app.inject.UiActionRunnable

class DashboardPresenter(
    private val id: String,
    private val viewType: String
) : BasePresenter<DashboardView>(),
    OnChartValueSelectedListener,
    SwipeRefreshLayout.OnRefreshListener {

    var repository: ProgressService? = null
    lateinit var analytics: AppSettings
    lateinit var store: RemoteConfigReader

    var observeScheduler: Scheduler? = null
    var subscribeScheduler: Scheduler? = null

    private lateinit var progress: Progress

    override fun onRefresh() {
        loadWidget()
    }

    fun loadWidget() {
        // Each load is added to disposables. Errors resume through FallbackErrorMapper, and the
        // final action runs after success, error or disposal.
        val repository = this.repository!!
        disposables.add(
            repository.api.getWidget(
                id,
                viewType
            )
                .onErrorResumeNext(FallbackErrorMapper(repository, 1))
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .doFinally(UiActionRunnable(this))
                .subscribe(
                    {
                        progress = it
                        // A null or empty timePoints list shows the empty state instead of the
                        // chart.
                        if (it.timePoints == null || it.timePoints.isEmpty()) {
                            view?.showEmpty()
                        } else {
                            view?.showProgress(it)
                        }
                    },
                    {
                    }
                )
        )
    }

    /**
     * Reads progress, so a selection before the first successful load throws
     * UninitializedPropertyAccessException. For x = 2.0 the index is 2, and the point is
     * highlighted only if its value is above zero.
     */
    override fun onValueSelected(entry: Entry, highlight: Highlight) {
        // handle empty data
        val x = entry.x
        if (x == -1f)
            return

        val selectedIndex = x.toInt()
        val point = progress.timePoints[selectedIndex]
        val value = point.value.toFloat()
        if (value > 0f)
            view!!.highlightTimePoint(progress, selectedIndex)
    }

    override fun onNothingSelected() {
    }

    /** A dashboard view told when the widget's load has ended. */
    interface DashboardView {
        fun onSuccess()
    }
}
