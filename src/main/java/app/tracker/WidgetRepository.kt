/*
 * Loads widgets from the widget service and keeps a Room copy through WidgetDao. getWidgets
 * replaces the whole stored list and records the time in lastSync. getWidget trusts the database
 * for a few minutes after that, and otherwise asks the server and falls back to the database on
 * failure. deleteWidget calls the server and runs WidgetAction only once the delete completes.
 */
package app.tracker

import app.actions.WidgetAction
import app.analytics.ResponseMapper
import app.di.WidgetErrorMapper
import app.di.WidgetService
import com.lorriro.storage.model.Widget
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.internal.operators.completable.CompletableResumeNext
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.internal.operators.single.SingleResumeNext
import org.threeten.bp.Duration
import org.threeten.bp.Instant

class WidgetRepository(val widgetDao: WidgetDao,
                       val restClientWidget: WidgetService,
                       val uiScheduler: Scheduler,
                       val ioScheduler: Scheduler) {

    /**
     * While null, getWidget always goes to the server; getWidgets sets it after a successful
     * store.
     */
    var lastSync: Instant? = null

    fun getWidget(id: String): Single<Widget> {
        val now = Instant.now()

        val isRecent = lastSync?.let {
            // toMinutes truncates. For example, a sync 5 min 59 s ago still counts as recent, but
            // one 6 min ago does not.
            Duration.between(it, now).toMinutes() <= 5L
        } ?: false
        return if (isRecent) {
            // Without observeOn, the result arrives on the ioScheduler thread.
            widgetDao.getById(id).subscribeOn(ioScheduler)
        } else {
            // Server errors pass through WidgetErrorMapper, and the result is delivered on
            // ioScheduler, not the UI scheduler.
            val remote = SingleResumeNext(restClientWidget.api.getWidget(id), WidgetErrorMapper(restClientWidget, 1))
                    .subscribeOn(ioScheduler)
                    .observeOn(ioScheduler)
            // The steps run in order as side effect, map, side effect. The final onErrorResumeNext
            // catches a failure in any of them, not only the network call, and answers with the
            // stored widget.
            val first = SingleDoOnSuccess(remote, WidgetCallback(this, 0))
            val second = SingleMap(first, WidgetErrorCallback(this, 0))
            SingleDoOnSuccess(second, WidgetCallback(this, 1))
                    .onErrorResumeNext(widgetDao.getById(id))
        }
    }

    /**
     * The user's widgets from the server, which replace the stored ones and count as a sync; when
     * the server can't be reached, the stored widgets, or the server's error when none are stored.
     */
    @Suppress("UNCHECKED_CAST")
    fun getWidgets(): Single<List<Widget>> =
        restClientWidget.api.getWidgets()
            .map { (ResponseMapper.WIDGET_LIST.apply(it) as List<com.lorriro.rest.model.Widget>).map(::toStorageModel) }
            .doOnSuccess {
                // Clearing first removes widgets the server no longer returns, so the IGNORE
                // strategy of insertAll meets no conflicts. A database error here is also caught
                // by the fallback below.
                widgetDao.deleteAll()
                widgetDao.insertAll(it)
                // Set only after the write, so getWidget reads the database only once it holds
                // this list.
                lastSync = Instant.now()
            }
            .onErrorResumeNext { e: Throwable ->
                widgetDao.getAll().flatMap {
                    // An empty table counts as no cache: the original error, mapped by the
                    // service's errorMapper, is passed on.
                    if (it.isEmpty()) Single.error(restClientWidget.errorMapper.mapError(e)) else Single.just(it)
                }
            }
            .subscribeOn(ioScheduler)

    /**
     * doOnComplete sits before observeOn, so WidgetAction runs on the I/O thread and only after a
     * successful delete. A failed call skips it, and the result reaches the caller on uiScheduler.
     */
    fun deleteWidget(widget: Widget): Completable {
        return CompletableResumeNext(restClientWidget.api.deleteWidget(widget.id), WidgetErrorMapper(restClientWidget, 0))
                .subscribeOn(ioScheduler)
                .doOnComplete(WidgetAction(this, widget))
                .observeOn(uiScheduler)
    }

    /**
     * Arguments are positional and must follow the storage constructor's order. The last one is
     * always null instead of a value from the REST widget.
     */
    fun toStorageModel(widget: com.lorriro.rest.model.Widget): com.lorriro.storage.model.Widget {
        return com.lorriro.storage.model.Widget(
                widget.getId(),
                widget.getWidgetType(),
                widget.getDataFormatId(),
                widget.getMetricId(),
                widget.getIcon(),
                widget.getStartValue(),
                widget.getGoalValue(),
                widget.getCurrentValue(),
                widget.getAnnotation(),
                widget.getUnitsId(),
                widget.getRecommendation(),
                widget.getRangeMin(),
                widget.getRangeMax(),
                widget.getRangeIncrement(),
                widget.getGoalLabel(),
                null
        )
    }

}
