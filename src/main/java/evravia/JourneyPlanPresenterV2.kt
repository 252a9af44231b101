package evravia

import app.di.PlansService
import com.lorriro.rest.model.evraviaV2.JourneyPlanV2
import io.reactivex.Scheduler

/**
 * The journey plans of the newer journeys (prediabetes v2, diabetes, quitting smoking, stress);
 * a plan opens as an action plan.
 */
class JourneyPlanPresenterV2(
    private val restClient: PlansService,
    private val ioScheduler: Scheduler,
    private val uiScheduler: Scheduler
) : BasePlansPresenter<JourneyPlanV2>() {

    override fun load(force: Boolean) {
        view?.setRefreshing(true)
        disposables.add(
            restClient.api.evraViaV2()
                .map { it.results }
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .subscribe({ showItems(it) }, { showError(it) })
        )
    }

    override fun rowText(item: JourneyPlanV2): Pair<String?, String?> = item.name to null

    override fun onRowClick(item: JourneyPlanV2) {
        listener?.openActionPlan(item.id, false)
    }
}
