package tracker.list

import com.lorriro.rest.ResponseException
import io.reactivex.functions.Consumer

/**
 * Shows a failed tracker auth request on the view.
 */
class ConnectErrorConsumer(private val view: TrackerListPresenter.TrackerListView, private val kind: Int) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        view.setLoading(false)
        view.showError(throwable as? ResponseException ?: ResponseException(throwable))
    }
}
