/*
 * Presenter for a detail screen that holds a user session manager and an analytics tracker; its
 * view offers refresh and finish callbacks.
 */
package app.pelterio.detail

import app.mvp.BasePresenter
import com.lorriro.analytics.ManagerAnalytics as Tracker
import login2.UserSessionManager

class PelteRioDetailPresenter(
        private val repository: UserSessionManager,
        private val tracker: Tracker): BasePresenter<PelteRioDetailPresenter.PelteRioDetailView>() {

    interface PelteRioDetailView {
        fun onRefresh()
        fun finish()
    }
}
