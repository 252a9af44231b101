package app.connect

import com.lorriro.rest.model.trackers.Tracker
import io.reactivex.functions.Consumer
import tracker.list.TrackerListPresenter

/**
 * Takes the tracker's auth URL and asks the view to confirm the connection.
 */
class ConnectConsumer(private val tracker: Tracker, private val view: TrackerListPresenter.TrackerListView) : Consumer<Any> {
    override fun accept(url: Any) {
        view.showConnectDialog(tracker, tracker.name, url as String)
    }
}
