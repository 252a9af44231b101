package app.actionplan.progress

import com.lorriro.rest.model.lanmetix.LanmeTixInfo

/** What the progress screen reaches its plans through. */
class ActionPlanProgressPresenter(lanmeTixInfo: LanmeTixInfo) {

    @JvmField
    val actionPlanRepository = ActionPlanRepository(lanmeTixInfo)
}
