package tracker.list

import com.lorriro.feature.tracker.list.TrackerListFragment
import com.lorriro.rest.model.trackers.Tracker
import dialogs.ActionDialogs

/**
 * A tracker dialog's button: action 0 and 2 disconnect the tracker, action 1 repairs it by
 * connecting it again (the phone's own tracker through its connect screen).
 */
class TrackerDialogAction(
    private val fragment: TrackerListFragment,
    private val tracker: Tracker,
    private val action: Int
) : ActionDialogs.Listener {
    override fun onAction() {
        val presenter = fragment.trackerListPresenter
        when (action) {
            1 -> if (tracker.isLorriroApp) presenter.view?.showProgress() else presenter.connectTracker(tracker)
            else -> presenter.refreshTracker(tracker)
        }
    }
}
