/*
 * Declares a presenter over a TargetSource whose view learns either that initialization finished
 * or which ResponseException stopped it.
 */
package app.callbacks

import app.di.TargetSource
import app.mvp.BasePresenter
import com.lorriro.rest.ResponseException
import io.reactivex.Scheduler

class InitPresenter(val repository: TargetSource, subscribeScheduler: Scheduler, observeScheduler: Scheduler) : BasePresenter<InitPresenter.InitView>() {
    interface InitView {
        fun onInitialized()
        fun showError(e: ResponseException)
    }
}
