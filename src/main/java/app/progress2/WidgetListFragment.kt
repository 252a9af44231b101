/*
 * onViewCreated finds the refresh, list and empty views, builds a WidgetPresenter from the app
 * component and attaches this fragment to it. load then starts the refresh indicator and asks the
 * presenter for widgets. The presenter answers through View2: showContent or showEmptyState picks
 * the visible part, showWidget inflates one row per widget, and hideLoading stops the indicator. A
 * row click comes back as showWidgetDetails.
 */
package app.progress2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.hba1c.showSnackbar
import app.inject.AppComponentImpl
import com.cigna.bodyandmind.R
import com.lorriro.LorriroApp
import com.lorriro.feature.target.PotentialTargetBottomSheet
import com.lorriro.rest.ResponseException
import com.lorriro.storage.model.Widget
import com.lorriro.ui.dashboard.ProgressDetailActivity
import java.text.NumberFormat

/**
 * The Progress tab: the user's progress widgets, each with its current value and goal, or an
 * empty state; a widget opens its detail, and the add button the potential targets. The list loads
 * again each time the tab is shown.
 */
class WidgetListFragment : Fragment(), WidgetPresenter.View2 {

    private lateinit var presenter: WidgetPresenter
    private var refresh: SwipeRefreshLayout? = null
    private var list: LinearLayout? = null
    private var empty: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_widget_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refresh = view.findViewById(R.id.widget_refresh)
        list = view.findViewById(R.id.widget_list)
        empty = view.findViewById(R.id.widget_empty)
        val component = LorriroApp.instance.component as AppComponentImpl
        presenter = WidgetPresenter(component.widgetRepository(), component.trackerProvider.get().dataformats)
        presenter.attachView(this)
        // Pull to refresh runs the same load as onResume.
        refresh?.setOnRefreshListener { load() }
        view.findViewById<View>(R.id.widget_add).setOnClickListener { PotentialTargetBottomSheet().show(childFragmentManager, null) }
    }

    override fun onResume() {
        super.onResume()
        // The list reloads on every return to the screen, not only on first display.
        load()
    }

    fun load() {
        refresh?.isRefreshing = true
        presenter.loadWidgets()
    }

    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }

    override fun showContent() {
        // Clearing first means that rows added by showWidget afterwards replace those of an
        // earlier load rather than pile up under them.
        list?.removeAllViews()
        list?.visibility = View.VISIBLE
        empty?.visibility = View.GONE
    }

    override fun showEmptyState() {
        list?.removeAllViews()
        list?.visibility = View.GONE
        empty?.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        refresh?.isRefreshing = false
    }

    override fun showWidget(widget: Widget) {
        // With no list bound there is nowhere to add the row, so it is dropped.
        val parent = list ?: return
        // The row is inflated against the list for its layout parameters but not attached, since
        // addView attaches it below.
        val item = layoutInflater.inflate(R.layout.item_widget, parent, false)
        val units = (LorriroApp.instance.component as AppComponentImpl).trackerProvider.get().units.getAbbreviation(widget.unitsId)
        val number = NumberFormat.getInstance()
        item.findViewById<TextView>(R.id.widget_title).text = widget.annotation
        item.findViewById<TextView>(R.id.widget_current).text =
            getString(R.string.progress_widget_current, number.format(widget.currentValue), units)
        item.findViewById<TextView>(R.id.widget_goal).text = getString(R.string.progress_goal, number.format(widget.goalValue))
        item.setOnClickListener { presenter.onWidgetClicked(widget) }
        parent.addView(item)
    }

    override fun showWidgetDetails(widget: Widget) {
        startActivity(ProgressDetailActivity.newIntent(requireContext(), widget))
    }

    override fun showError(error: Throwable?) {
        // Anything that is not already a ResponseException, null included, is wrapped in one to
        // get a displayMessage.
        showSnackbar(requireActivity(), (error as? ResponseException ?: ResponseException(error)).displayMessage)
    }
}
