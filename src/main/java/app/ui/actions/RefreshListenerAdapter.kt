package app.ui.actions

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lorriro.feature.home.timeline.FullTimelineFragment
import com.lorriro.ui.plans.PlansMainFragment

/**
 * Pull-to-refresh of a screen: the timeline asks its presenter to load again, the plans screen
 * reloads its plans.
 */
class RefreshListenerAdapter(private val screen: Any) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        when (screen) {
            is FullTimelineFragment -> screen.pendingSubject.onNext(Unit)
            is PlansMainFragment -> screen.loadPlans()
        }
    }
}
