/*
 * Dashboard widget screen that picks a metric value with a horizontally scrolling ruler.
 * createView inflates the layout and stores the binding. bindViews, onViewCreated and bindWidget
 * all dereference that binding with !!, so they fail if it is not set. bindWidget builds a
 * RecyclerView driven by RulerScrollListener, which reports value changes back to this fragment.
 * The text view lists handed to the base class are filled in onViewCreated and emptied in
 * onDestroyView, so they only hold views of the current view hierarchy.
 */
package app.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.rulerscroll.RulerScrollListener
import com.cigna.bodyandmind.R
import com.cigna.bodyandmind.databinding.FragmentDashboardRulerBinding
import com.lorriro.rest.model.data.MetricUnit
import ruler.RulerAdapter

/**
 * Fragment to make the scaled horizontal ruler.
 */
class RulerFragment : BaseDashboardFragment() {

    /**
     * Returned by getPrimaryTextViews and cleared in onDestroyView, so re-created views do not
     * pile up across view lifecycles.
     */
    private val primaryValueViews: MutableList<TextView> = ArrayList()
    private val unitViews: MutableList<TextView> = ArrayList()
    /**
     * Non-null only between createView and onDestroyView.
     */
    private var binding: FragmentDashboardRulerBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        primaryValueViews.add(binding!!.primaryValueText)
        unitViews.add(binding!!.unitText)
    }

    override fun createView(inflater: LayoutInflater, parent: ViewGroup?): View {
        val rootView = inflater.inflate(R.layout.fragment_dashboard_ruler, parent, false)
        this.binding = FragmentDashboardRulerBinding.bind(rootView)

        return rootView
    }

    override fun getPrimaryTextViews(): List<TextView> = primaryValueViews

    override fun getSecondaryTextViews(): List<TextView> = unitViews

    override fun bindViews() {
        metricNameView = binding!!.metric
        iconView = binding!!.icon
        recommendationContainer = binding!!.recommendationContainer
        recommendationView = binding!!.recommendation
        doneButton = binding!!.doneButton
    }

    override fun bindWidget() {
        super.bindWidget()
        val rulerAdapter = RulerAdapter()
        val recyclerView = binding!!.rulerReyclerView
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = rulerAdapter
        requireContext()
        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager
        layoutManager.scrollToPositionWithOffset(1073741823, -30)
        // A goal of 0 counts as unset, so the ruler starts at the current value instead; for
        // example, a goal of 0f with a current value of 72.5f starts the ruler at 72.5f.
        var currentValue = widget.goalValue
        if (currentValue == 0f) {
            currentValue = widget.currentValue
        }
        val unit: String? = widget.unitsId
        // Stone units override the widget's own increment with a fixed step; every other unit uses
        // rangeIncrement.
        val rulerIncrement =
            if (MetricUnit.fromString(unit) === MetricUnit.WEIGHT_ST) 0.071428575f else widget.rangeIncrement
        val rulerScrollListener = RulerScrollListener(
            layoutManager,
            currentValue,
            widget.rangeMin,
            widget.rangeMax,
            rulerIncrement
        )
        // Registered before the initial scrollTo and before the listener is attached, so this
        // fragment is the value receiver from the first scroll onward.
        rulerScrollListener.valueChangeListener = this
        rulerScrollListener.scrollTo(rulerScrollListener.value)
        recyclerView.addOnScrollListener(rulerScrollListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        primaryValueViews.clear()
        unitViews.clear()
        // After this, any binding!! access throws until createView runs again.
        this.binding = null
    }
}
