/*
 * Loads a progress history and turns it into a flat list of date headers and data rows.
 * loadHistory fetches on the subscribe scheduler and delivers on the observe scheduler. It stores
 * the points in dataPoints and calls rebuildHistoryItems, which groups the points by day and sends
 * the new list, with a DiffUtil result, to the attached view. The subscription is kept in
 * disposables.
 */
package app.progress.history2

import androidx.recyclerview.widget.DiffUtil
import dates.CalendarFactory
import app.di.ProgressService
import app.mvp.BasePresenter
import com.lorriro.analytics.ManagerAnalytics
import com.lorriro.rest.ResponseException
import com.lorriro.rest.model.dashboard.LogData
import com.lorriro.rest.model.dashboard.ProgressHistoryDataPoints
import io.reactivex.Scheduler
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

class ProgressHistoryPresenter(val observeScheduler: Scheduler,
                               val subscribeScheduler: Scheduler,
                               private val managerAnalytics: ManagerAnalytics,
                               val restClientProgress: ProgressService)
    : BasePresenter<ProgressHistoryPresenter.ProgressHistoryView>() {
    /**
     * Each successful load replaces the contents of this list with the loaded points.
     */
    val dataPoints = ArrayList<ProgressHistoryDataPoints>()
    /**
     * The last list sent to the view, kept so the next rebuild can diff against it.
     */
    private val historyItems = ArrayList<ProgressHistoryContainer>()

    /**
     * Results go to the view passed in, while the rebuilt list goes to the presenter's attached
     * view, if there is one.
     */
    fun loadHistory(view: ProgressHistoryView, id: String) {
        view.setLoading(true)
        restClientProgress.getProgressHistory(id)
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .subscribe({
                    view.apply {
                        showLogData(it.logData!!)
                        val loadedPoints = it.dataPoints!!
                        dataPoints.clear()
                        dataPoints.addAll(loadedPoints)
                        rebuildHistoryItems()
                    }
                    view.setLoading(false)
                }) {
                    view.apply {
                        // Only a ResponseException is shown to the user; the loading state is
                        // cleared on both the success and the error path.
                        if (it is ResponseException) {
                            showError(it)
                        }
                    }
                    view.setLoading(false)
                }.run {
                    disposables.add(this)
                }
    }

    fun rebuildHistoryItems() {
        // The old rows are copied first because historyItems is cleared and refilled in place, and
        // the diff needs both versions.
        val oldItems = ArrayList<ProgressHistoryContainer>()
        oldItems.addAll(historyItems)
        historyItems.clear()
        val items = dataPoints
        val newItems = ArrayList<ProgressHistoryContainer>()
        var lastTimestamp: ZonedDateTime? = null
        if (items.isNotEmpty()) {
            // The first point always gets a header; later points get one when their day differs
            // from the previous point.
            lastTimestamp = items[items.size - 1].timestamp
        }
        // If daysBetween gives 0 for dates on the same day, points at Mon 9:00, Mon 17:00 and Tue
        // 8:00 give header, row, row, header, row: five items, and each header carries the same
        // point as the row after it.
        for (historyDataPoints in items) {
            if (newItems.isEmpty() || lastTimestamp == null || !(CalendarFactory.daysBetween(historyDataPoints.timestamp.toLocalDate(),
                            lastTimestamp.toLocalDate()) == 0L)) {
                val header = DateTimeFormatter.ofLocalizedDate(FormatStyle.FULL).format(historyDataPoints.timestamp)
                newItems.add(ProgressHistoryContainer(header, historyDataPoints))
            }
            newItems.add(ProgressHistoryContainer("", historyDataPoints))
            lastTimestamp = historyDataPoints.timestamp
        }
        historyItems.addAll(newItems)
        view?.run {
            // The view gets this same list instance, which the next rebuild clears and refills;
            // the diff is asked to detect moves.
            showHistory(historyItems, DiffUtil
                    .calculateDiff(HistoryDiffCallback(oldItems, historyItems), true))
        }
    }

    interface ProgressHistoryView {
        fun showLogData(logData: LogData)
        fun showHistory(items: ArrayList<ProgressHistoryContainer>, diff: DiffUtil.DiffResult)
        fun showError(error: ResponseException)
        fun setLoading(isLoading: Boolean)
        fun setRefreshing(isRefreshing: Boolean)
    }
}
