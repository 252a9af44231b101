/*
 * Lists the user's action plans on the plans screen. load fetches the plans on ioScheduler, passes
 * the list through a MappingFunction built with this presenter, and hands the result to showItems,
 * or the failure to showError, on uiScheduler. Each row shows the plan name and, for a joined
 * plan, its habit progress; a click opens the plan.
 */
package evravia

import app.di.PlansService
import app.lanmetix.ActionPlanDateComparator
import app.lanmetix.ActionPlanNameComparator
import app.ui.MappingFunction
import com.lorriro.rest.model.lanmetix.ActionPlan
import com.lorriro.rest.model.lanmetix.LanmeTixInfo
import io.reactivex.Scheduler

/**
 * The user's action plans, joined plans first.
 */
class LanmeTixPresenter(
    private val restClient: PlansService,
    private val ioScheduler: Scheduler,
    private val uiScheduler: Scheduler
) : BasePlansPresenter<ActionPlan>() {

    override fun load(force: Boolean) {
        view?.setRefreshing(true)
        disposables.add(
            restClient.api.getActionPlans()
                .map { it.results }
                .map(MappingFunction<List<ActionPlan>, List<ActionPlan>>(this))
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .subscribe({ showItems(it) }, { showError(it) })
        )
    }

    /**
     * A joined plan with 3 completed habits of 5 required gets the subtitle "3/5"; a plan not
     * joined gets null, which the base adapter hides.
     */
    override fun rowText(item: ActionPlan): Pair<String?, String?> =
        item.name to if (LanmeTixInfo.isJoined(item)) "${LanmeTixInfo.getCompletedHabitsCount(item)}/${item.requiredHabitsCount}" else null

    /**
     * Plans not joined yet open as new plans.
     */
    override fun onRowClick(item: ActionPlan) {
        listener?.openActionPlan(item.id, !LanmeTixInfo.isJoined(item))
    }

    /**
     * comparator and PLAN_COMPARATOR are the same object as joinedComparator, the date-joined
     * order; otherComparator orders by name.
     */
    companion object {
        @JvmField
        val joinedComparator: Comparator<ActionPlan> = ActionPlanDateComparator.DATE_JOINED_ORDER as Comparator<ActionPlan>

        @JvmField
        val otherComparator: Comparator<ActionPlan> = ActionPlanNameComparator.NAME_ORDER as Comparator<ActionPlan>

        @JvmField
        val comparator: Comparator<ActionPlan> = joinedComparator

        @JvmField
        val PLAN_COMPARATOR: Comparator<ActionPlan> = joinedComparator
    }
}
