package app.targets

import app.di.ProgressService
import app.di.TargetSource
import app.pelterio.ResponseMapper
import app.mvp.BasePresenter
import app.tracker.WidgetRepository
import com.lorriro.rest.model.goals.PotentialTarget
import com.lorriro.rest.model.goals.PotentialTargetType
import com.lorriro.storage.model.Widget
import io.reactivex.internal.operators.observable.ObservableJust
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.functions.Function
import io.reactivex.internal.operators.observable.ObservableFlattenIterable

/**
 * uiScheduler and ioScheduler share the type Scheduler, so passing them in swapped order still compiles.
 */
class PotentialTargetPresenter(@JvmField val widgetRepository: WidgetRepository,
                               @JvmField val restClientProgress: ProgressService,
                               @JvmField val targetSource: TargetSource,
                               @JvmField val uiScheduler: Scheduler,
                               @JvmField val ioScheduler: Scheduler) : BasePresenter<PotentialTargetPresenter.PotentialTargetView>() {


    @JvmField
    var dataLoaded: Boolean = false

    /**
     * Emits the target itself; non-widget targets are followed by their resolved child targets.
     */
    fun resolveTarget(target: PotentialTarget): Observable<PotentialTarget> {
        // WIDGET targets are leaves: no request is made for them, and this is where the recursion
        // stops.
        return if (target.type != PotentialTargetType.WIDGET) {
            // One request is made for every non-widget target, at every nesting level of the tree.
            val childTargets = restClientProgress.getPotentialTargets(target.id)
                    .subscribeOn(ioScheduler)
                    .observeOn(uiScheduler)
                    .toObservable()
            ObservableJust(target)
                    .concatWith(ObservableFlattenIterable(childTargets, ResponseMapper.PASS_LIST as Function<List<PotentialTarget>, Iterable<PotentialTarget>>)
                            .flatMap({ child: PotentialTarget -> resolveTarget(child) }, false, Int.MAX_VALUE))
        } else {
            ObservableJust(target)
        }
    }

    /**
     * Shows the targets resolveTarget gives under [target] (all but the target itself), sorted by
     * their label, or the empty state when there are none.
     */
    fun loadTargets(target: PotentialTarget) {
        view?.hideContent()
        view?.setLoading(true)
        disposables.add(resolveTarget(target).skip(1).map(::LabelledTarget).toList()
                .map { it.sortedWith(TargetLabelComparator()) }
                .subscribe({ items ->
                    view?.setLoading(false)
                    if (items.isEmpty()) view?.showEmptyState() else view?.showItems(items)
                }, {
                    view?.setErrorVisible(true)
                    view?.setLoading(false)
                }))
    }

    /** A category opens its own targets; a widget target goes to [addWidget]. */
    fun onTargetClick(target: PotentialTarget) =
            if (target.type == PotentialTargetType.WIDGET) addWidget(target) else loadTargets(target)

    /**
     * A widget already on the user's tab (stored by the tab's last load) opens its detail. Any other
     * is asked of the server, which puts it on the tab, and is shown as added.
     */
    fun addWidget(target: PotentialTarget) {
        disposables.add(widgetRepository.widgetDao.getById(target.id)
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .subscribe({ view?.showWidgetDetail(it) }, {
                    // Not stored: with no sync recorded, getWidget goes to the server.
                    widgetRepository.lastSync = null
                    disposables.add(widgetRepository.getWidget(target.id)
                            .observeOn(uiScheduler)
                            .subscribe({ view?.showWidgetAdded(it) }, { view?.setErrorVisible(true) }))
                }))
    }

    /**
     * InitDataObserver shows its error state through setErrorVisible, setContentVisible and
     * setLoading together.
     */
    interface PotentialTargetView {

        fun showItems(items: List<LabelledTarget>)

        fun showWidgets(widgets: List<Widget>)

        fun setContentVisible(visible: Boolean)

        fun setErrorVisible(visible: Boolean)

        fun setLoading(loading: Boolean)

        fun hideContent()

        fun showTargets(targets: List<PotentialTarget>)

        fun showWidgetDetail(widget: Widget)

        fun showWidgetAdded(widget: Widget)

        fun showEmptyState()

        fun showMessage(message: String)

        fun showWidgetUpdated(widget: Widget)

        fun onInitSuccess()

    }

}
