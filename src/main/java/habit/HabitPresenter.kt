package habit

import app.mvp.BasePresenter
import com.lorriro.analytics.ManagerAnalytics
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler

class HabitPresenter(
    val mainScheduler: Scheduler,
    val ioScheduler: Scheduler,
    val managerAnalytics: ManagerAnalytics
) : BasePresenter<HabitPresenter.HabitView>() {

    interface HabitView {

        fun setCheckedPending(checked: Boolean)

        fun setLoading(loading: Boolean)

        fun observeChecked(): Observable<Boolean>

        fun showChecked(checked: Boolean)

        fun showError(throwable: Throwable?)

        fun showProgressPercent(progressPercent: Int)
    }

    /**
     * Starts null, so readers must handle a presenter with no habit set.
     */
    var habitId: String? = null

    /**
     * These hold Completable sources, not Disposable subscriptions, and both start null.
     */
    var updateDisposable: Completable? = null

    var checkDisposable: Completable? = null

    /** The scheduler the delay before an assignment runs on. */
    val timerScheduler: Scheduler
        get() = ioScheduler

    /** Runs the pending update, if one is set, then emits the checked state that was asked for. */
    fun assignHabit(checked: Boolean): Observable<Boolean> =
        (updateDisposable ?: Completable.complete()).andThen(Observable.just(checked))
}
