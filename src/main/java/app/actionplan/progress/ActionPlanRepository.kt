package app.actionplan.progress

import com.lorriro.rest.model.lanmetix.ActionPlan
import com.lorriro.rest.model.lanmetix.CompletedTask
import com.lorriro.rest.model.lanmetix.LanmeTixInfo

/** The action plans of this session, as the progress screen reads and changes them. */
class ActionPlanRepository(private val lanmeTixInfo: LanmeTixInfo) {

    fun getActionPlan(actionPlanId: String?): ActionPlan? = lanmeTixInfo.getActionPlan(actionPlanId)

    /** Takes the check-off [taskId] out of the plan's progress. */
    fun undoActionPlanProgress(progress: ActionPlan.Progress?, taskId: Int) {
        progress?.habits?.forEach { habit ->
            (habit.completedTasks as? MutableList<CompletedTask>)?.removeAll { it.id == taskId }
        }
    }

    /** Stores the plan in place of the one with its id. */
    fun updateLanmeTix(actionPlan: ActionPlan?) {
        actionPlan?.let { lanmeTixInfo.updateActionPlan(it) }
    }
}
