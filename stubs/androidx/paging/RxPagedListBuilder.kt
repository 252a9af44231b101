// Stands in for RxPagedListBuilder of androidx.paging:paging-rxjava2, which the registry does not
// serve: builds a PagedList from the factory's DataSource on the fetch scheduler, emits it on the
// notify scheduler, and builds and emits a new list each time that DataSource is invalidated.
package androidx.paging

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RxPagedListBuilder<Key, Value>(
    private val dataSourceFactory: DataSource.Factory<Key, Value>,
    private val config: PagedList.Config
) {
    private var fetchScheduler: Scheduler = Schedulers.io()
    private var notifyScheduler: Scheduler = AndroidSchedulers.mainThread()

    fun setFetchScheduler(scheduler: Scheduler): RxPagedListBuilder<Key, Value> {
        fetchScheduler = scheduler
        return this
    }

    fun setNotifyScheduler(scheduler: Scheduler): RxPagedListBuilder<Key, Value> {
        notifyScheduler = scheduler
        return this
    }

    fun buildObservable(): Observable<PagedList<Value>> =
        Observable.create<PagedList<Value>> { emitter -> Emission(emitter).start() }
            .subscribeOn(fetchScheduler)
            .observeOn(notifyScheduler)

    private inner class Emission(private val emitter: ObservableEmitter<PagedList<Value>>) :
        DataSource.InvalidatedCallback {
        private var dataSource: DataSource<Key, Value>? = null

        fun start() {
            emitter.setCancellable { dataSource?.removeInvalidatedCallback(this) }
            emitter.onNext(build())
        }

        override fun onInvalidated() {
            fetchScheduler.scheduleDirect { if (!emitter.isDisposed) emitter.onNext(build()) }
        }

        private fun build(): PagedList<Value> {
            dataSource?.removeInvalidatedCallback(this)
            val source = dataSourceFactory.create()
            dataSource = source
            source.addInvalidatedCallback(this)
            return PagedList.Builder(source, config)
                .setFetchExecutor { fetchScheduler.scheduleDirect(it) }
                .setNotifyExecutor { notifyScheduler.scheduleDirect(it) }
                .build()
        }
    }
}
