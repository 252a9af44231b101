package app.rx

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The scheduler of the main thread, where view updates run.
 */
object UiScheduler {

    @JvmStatic
    fun get(): Scheduler = AndroidSchedulers.mainThread()
}
