package tracker.list

import com.cigna.bodyandmind.R
import com.lorriro.rest.ResponseException
import com.lorriro.rest.model.trackers.Tracker
import io.reactivex.functions.Consumer

/**
 * Kind 0 stores and shows the loaded trackers (or the empty state), kind 1 a failed load and kind 2 a failed
 * removal.
 */
class TrackerListConsumer(private val presenter: TrackerListPresenter, private val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        val view = presenter.view ?: return
        view.setLoading(false)
        if (kind == 0) {
            @Suppress("UNCHECKED_CAST")
            val trackers = value as List<Tracker>
            presenter.modelManager.trackers.save(trackers)
            if (trackers.isEmpty()) {
                view.showEmpty()
            } else {
                view.showItems(presenter.buildItems(presenter.modelManager.context.getString(R.string.trackers_list_header), trackers))
            }
        } else {
            view.showError(value as? ResponseException ?: ResponseException(value as Throwable))
        }
    }
}
