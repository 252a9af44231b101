/*
 * Base ViewModel that collects RxJava subscriptions in one CompositeDisposable and disposes them
 * all when the ViewModel is cleared.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseViewModel: ViewModel() {

    val disposables = CompositeDisposable()

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun onCleared() {
        // After this dispose call, the CompositeDisposable disposes any later added item at once.
        disposables.dispose()
        super.onCleared()
    }

}
