/*
 * loadProgress fetches the widget on subscribeScheduler and delivers it on observeScheduler.
 * ProgressCallback kind 0 receives a success and kind 1 an error, and the returned Disposable is
 * passed to addDisposable.
 */
package app.progress

import app.base.BasePresenter
import app.di.ProgressService
import com.lorriro.rest.model.dashboard.Progress
import io.reactivex.Scheduler

/**
 * Loads a widget's progress for the detail screen and keeps the latest one.
 */
class ProgressDetailPresenter(
    private val restClientProgress: ProgressService,
    private val subscribeScheduler: Scheduler,
    private val observeScheduler: Scheduler
) : BasePresenter<ProgressDetailView>() {

    @JvmField
    var progress: Progress? = null

    fun loadProgress(widgetId: String) {
        addDisposable(restClientProgress.api.getWidget(widgetId, null)
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .subscribe(ProgressCallback(this, 0), ProgressCallback(this, 1)))
    }
}
