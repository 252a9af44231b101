/*
 * Presenter holding a PelteRio repository and analytics, whose view shows a ValsaRaHistory;
 * managerAnalytics is a read-only alias returning the same analytics object.
 */
package app.rallevia

import app.pelterio.PelteRioRepository
import app.mvp.BasePresenter
import com.lorriro.analytics.ManagerAnalytics
import com.lorriro.rest.model.timeline.valsara.ValsaRaHistory

class PelteRioPresenter(val pelteRioRepository: PelteRioRepository,
                          val analytics: ManagerAnalytics
): BasePresenter<PelteRioPresenter.PelteRioView>() {

    val managerAnalytics: ManagerAnalytics
        get() = analytics

    interface PelteRioView {
        fun showValsaRa(valsaRaHistory: ValsaRaHistory)
    }
}
