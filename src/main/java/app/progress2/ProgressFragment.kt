/*
 * Subclasses supply the layout through the two-argument onCreateView and assign the view fields in
 * bindViews. onViewCreated then builds a DashboardPresenter from the fragment arguments, attaches
 * this fragment and starts the load. The presenter answers through the view methods, which switch
 * between the content and empty-state views and drive the swipe refresh indicator as the one
 * loading display.
 */
package app.progress2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.di.RxSchedulerFactory
import app.hba1c.showSnackbar
import app.inject.AppComponentImpl
import app.progress.DashboardPresenter
import app.progress.DashboardView
import com.cigna.bodyandmind.R
import com.github.mikephil.charting.charts.BarChart
import com.lorriro.LorriroApp
import com.lorriro.rest.ResponseException
import com.lorriro.rest.model.dashboard.Progress
import com.lorriro.storage.model.Widget
import io.reactivex.android.schedulers.AndroidSchedulers
import views.setVisible
import java.text.NumberFormat

/**
 * One page of a widget's progress (daily or weekly): subclasses inflate the layout and fill the
 * view fields in bindViews; the page loads the widget's progress through DashboardPresenter.
 */
abstract class ProgressFragment : Fragment(), DashboardView, DashboardPresenter.DashboardView {

    /**
     * These stay null until bindViews runs, and every use here is a safe call, so a subclass that
     * leaves one unbound just skips that update.
     */
    var swipeRefresh: SwipeRefreshLayout? = null
    var scrollView: NestedScrollView? = null
    var goalText: TextView? = null
    var goalIcon: ImageView? = null
    var dateText: TextView? = null
    var headerText: TextView? = null
    var insightCard: TextView? = null
    var insightText: TextView? = null
    var chart: BarChart? = null
    var contentLayout: LinearLayout? = null
    var emptyStateIcon: ImageView? = null
    var emptyStateTitle: TextView? = null
    var emptyStateMessage: TextView? = null
    var rewardCard: CardView? = null
    var rewardTitle: TextView? = null
    var rewardText: TextView? = null
    var detailButton1: Button? = null
    var detailButton2: Button? = null
    var detailButton3: Button? = null
    var detailButton4: Button? = null
    var detailButton5: Button? = null

    /**
     * The colour is resolved on each read, so the fragment must be attached, or requireContext
     * throws.
     */
    val highlightColor: Int get() = ContextCompat.getColor(requireContext(), R.color.branding_primary)

    lateinit var presenter: DashboardPresenter

    abstract fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View

    abstract fun bindViews()

    /**
     * The framework's entry point drops the saved state and defers to the subclass's layout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        onCreateView(inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The views are bound first so that chart and swipeRefresh exist when the presenter is set
        // as their listener below.
        bindViews()
        val widget = requireArguments().getParcelable<Widget>(ARGS_WIDGET)
        val component = LorriroApp.instance.component as AppComponentImpl
        // A missing widget gives an empty id, and a missing view type falls back to "daily".
        presenter = DashboardPresenter(widget?.id ?: "", requireArguments().getString(ARGS_VIEW_TYPE, "daily"))
        // The repository and schedulers are filled in before the presenter is attached and asked
        // to load.
        presenter.repository = component.syncServiceProvider.get()
        presenter.subscribeScheduler = RxSchedulerFactory.providePinner()
        presenter.observeScheduler = AndroidSchedulers.mainThread()
        presenter.attach(this)
        chart?.setOnChartValueSelectedListener(presenter)
        swipeRefresh?.setOnRefreshListener(presenter)
        // The indicator is started here, and onSuccess, hideProgress and showError stop it.
        showLoading(true)
        presenter.loadWidget()
    }

    override fun onDestroyView() {
        // The presenter is detached before the fragment's views are torn down.
        presenter.detach()
        super.onDestroyView()
    }

    override fun showLoading(show: Boolean) {
        swipeRefresh?.isRefreshing = show
    }

    /**
     * This hides the content and shows the empty-state icon, title and message, and
     * showProgress(progress) reverses each of these four.
     */
    override fun showEmpty() {
        contentLayout?.setVisible(false)
        emptyStateIcon?.setVisible(true)
        emptyStateTitle?.setVisible(true)
        emptyStateMessage?.setVisible(true)
    }

    override fun showProgress(progress: Progress) {
        contentLayout?.setVisible(true)
        emptyStateIcon?.setVisible(false)
        emptyStateTitle?.setVisible(false)
        emptyStateMessage?.setVisible(false)
        // The goal is formatted in the default locale, so 10000 reads as "10,000" in a US locale.
        goalText?.text = getString(R.string.progress_goal, NumberFormat.getInstance().format(progress.goalValue))
    }

    override fun highlightTimePoint(progress: Progress, index: Int) {
        // index must lie within timePoints or this throws, and the chosen point's date and value
        // fill the header.
        val point = progress.timePoints[index]
        dateText?.text = point.date
        headerText?.text = NumberFormat.getInstance().format(point.value)
    }

    override fun showProgress() = showLoading(true)

    override fun hideProgress() = showLoading(false)

    override fun showError(e: ResponseException) {
        showLoading(false)
        showSnackbar(requireActivity(), e.displayMessage)
    }

    override fun onViewAttached() {}

    /** The load has ended: the refresh indicator stops. */
    override fun onSuccess() = showLoading(false)

    companion object {
        const val FLAGS = 0
        private const val ARGS_WIDGET = "args_widget"
        private const val ARGS_VIEW_TYPE = "args_view_type"

        /**
         * A page of [widget]'s progress for [viewType] ("daily" or "weekly").
         */
        @JvmStatic
        fun newInstance(widget: Widget?, viewType: String): ProgressFragment =
            ProgressDetailChartFragment().apply {
                // Whatever viewType is passed, the page is a ProgressDetailChartFragment; the type
                // travels in the arguments and is read back in onViewCreated.
                arguments = Bundle().apply {
                    putParcelable(ARGS_WIDGET, widget)
                    putString(ARGS_VIEW_TYPE, viewType)
                }
            }
    }
}
