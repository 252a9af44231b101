/*
 * Lists the behaviours of the user's journey plans on the plans screen and opens a behaviour's
 * progress on click. load reads the repository's plans on ioScheduler and hands one flat behaviour
 * list to showItems, or the failure to showError, on uiScheduler.
 */
package evravia

import com.lorriro.rest.model.evravia.Behaviour
import io.reactivex.Scheduler

/**
 * The behaviours of the user's journey plan (prediabetes and pregnancy journeys); a behaviour
 * opens its progress.
 */
class JourneyPlanPresenter(
    private val repository: JourneyPlanRepository,
    private val ioScheduler: Scheduler,
    private val uiScheduler: Scheduler
) : BasePlansPresenter<Behaviour>() {

    override fun load(force: Boolean) {
        view?.setRefreshing(true)
        // Behaviours stay in plan order and a plan whose behaviours are null adds no row: plans
        // with two and with null behaviours give two rows.
        disposables.add(
            repository.evraVia
                .map { plans -> plans.flatMap { it.behaviours.orEmpty() } }
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .subscribe({ showItems(it) }, { showError(it) })
        )
    }

    override fun rowText(item: Behaviour): Pair<String?, String?> = item.name to null

    override fun onRowClick(item: Behaviour) {
        listener?.openHabitProgress(item.id)
    }
}
