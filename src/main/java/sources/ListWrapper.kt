package sources

import io.reactivex.Observable

/**
 * A list already in hand, as a stream that emits it once.
 */
class ListWrapper<T>(private val list: List<T>) {

    fun toObservable(): Observable<List<T>> = Observable.just(list)
}
