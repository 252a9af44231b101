package com.lorriro.feature.target

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.di.RxSchedulerFactory
import app.inject.AppComponentImpl
import app.progress2.WidgetListFragment
import app.targets.LabelledTarget
import app.targets.PotentialTargetPresenter
import com.cigna.bodyandmind.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lorriro.LorriroApp
import com.lorriro.rest.model.goals.PotentialTarget
import com.lorriro.rest.model.goals.PotentialTargetType
import com.lorriro.storage.model.Widget
import com.lorriro.ui.dashboard.ProgressDetailActivity
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The potential targets over the Progress tab: a category opens its targets; a widget target is
 * put on the tab, or opens its detail when it is there already.
 */
class PotentialTargetBottomSheet : BottomSheetDialogFragment(), PotentialTargetPresenter.PotentialTargetView {

    private lateinit var presenter: PotentialTargetPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.bottom_sheet_potential_targets, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val component = LorriroApp.instance.component as AppComponentImpl
        presenter = PotentialTargetPresenter(component.widgetRepository(), component.syncServiceProvider.get(),
            component.trackerManagerProvider.get(), AndroidSchedulers.mainThread(), RxSchedulerFactory.providePinner())
        presenter.attachView(this)
        presenter.loadTargets(ROOT)
    }

    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }

    private fun show(id: Int, visible: Boolean) {
        view?.findViewById<View>(id)?.isVisible = visible
    }

    override fun showItems(items: List<LabelledTarget>) = showTargets(items.map { it.target })

    override fun showTargets(targets: List<PotentialTarget>) {
        requireView().findViewById<RecyclerView>(R.id.target_list).adapter =
            PotentialTargetBottomSheetAdapter(targets, presenter::onTargetClick)
        setContentVisible(true)
    }

    override fun setContentVisible(visible: Boolean) = show(R.id.target_list, visible)

    override fun hideContent() {
        setContentVisible(false)
        show(R.id.target_empty, false)
    }

    override fun showEmptyState() = show(R.id.target_empty, true)

    override fun setErrorVisible(visible: Boolean) = show(R.id.target_error, visible)

    override fun setLoading(loading: Boolean) = show(R.id.target_loading, loading)

    /** The tab lists the added widget once it loads again. */
    override fun showWidgetAdded(widget: Widget) {
        (parentFragment as? WidgetListFragment)?.load()
        dismiss()
    }

    /** No widget is changed from the sheet. */
    override fun showWidgetUpdated(widget: Widget) {}

    override fun showWidgetDetail(widget: Widget) {
        startActivity(ProgressDetailActivity.newIntent(requireContext(), widget))
        dismiss()
    }

    override fun showMessage(message: String) = Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()

    /** The sheet lists targets, not widgets. */
    override fun showWidgets(widgets: List<Widget>) {}

    /** The splash has loaded the initial data; the sheet asks for none. */
    override fun onInitSuccess() {}

    companion object {
        /** The top of the potential targets' tree. */
        private val ROOT = PotentialTarget("progress", PotentialTargetType.CATEGORY, null)
    }
}
