package app.mvp

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BasePresenter<T : Any?> {

    @JvmField var view: T? = null

    @JvmField val disposables = CompositeDisposable()

    fun getView(): T? = view

    fun getDisposables(): CompositeDisposable = disposables

    fun bindLifecycle(d: Disposable) {
        disposables.add(d)
    }

    /**
     * Returns true if the presenter has a view attached to it.
     */
    fun isAttached(): Boolean = view != null

    /**
     * Attaches the given [view] to this presenter.
     */
    open fun attachView(view: T) {
        // Only one view may be attached at a time. Attaching again without detaching first throws
        // rather than replacing the current view.
        if (isAttached()) {
            throw IllegalStateException(
                    "View " + this.view + " is already attached. Cannot attach " + view)
        }
        this.view = view
    }

    /**
     * Detaches the current view from this presenter.
     */
    open fun detachView() {
        if (isAttached()) {
            view = null
            // Subscriptions registered through bindLifecycle are cleared together with the view.
            disposables.clear()
        } else {
            throw IllegalStateException("View is already detached")
        }
    }
}
