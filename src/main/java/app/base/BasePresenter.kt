/*
 * Holds a view between attach and detach and collects its Rx subscriptions. attach calls the
 * view's onViewAttached before setting attached. detach clears every subscription, which leaves
 * the set reusable, and then drops the view.
 */
package app.base

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BasePresenter<T : BaseView> {
    @JvmField
    var view: T? = null
    @JvmField
    var attached = false
    @JvmField
    val disposables: CompositeDisposable
    fun getView(): T? = view

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    fun attach(view: T) {
        this.view = view
        view.onViewAttached()
        attached = true
    }

    open fun detach() {
        disposables.clear()
        view = null
        attached = false
    }

    init {
        disposables = CompositeDisposable()
    }
}
