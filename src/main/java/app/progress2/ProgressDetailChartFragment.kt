/*
 * Draws a progress series as a bar chart on the shared progress screen. onCreateView inflates the
 * layout and keeps its binding. bindViews then hands each inflated view to the inherited fields.
 * showProgress turns the time points into bars, colored by whether each one reaches the goal. The
 * binding lives only between onCreateView and onDestroyView, so bindViews must run inside that
 * window.
 */
package app.progress2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.cigna.bodyandmind.databinding.FragmentProgressDetailBarChartBinding
import com.cigna.bodyandmind.R
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.lorriro.rest.model.dashboard.Progress

class ProgressDetailChartFragment : ProgressFragment() {

    private var _binding: FragmentProgressDetailBarChartBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_progress_detail_bar_chart, container, false)
            .also { _binding = FragmentProgressDetailBarChartBinding.bind(it) }
    }

    override fun onStart() {
        super.onStart()
        // Keeps the right axis starting at zero. showProgress sets this again after it loads new
        // data.
        chart?.axisRight?.axisMinimum = 0f
    }

    override fun bindViews() {
        swipeRefresh = binding.root
        scrollView = binding.scrollView
        goalText = binding.goalProgressContainer.goalText
        goalIcon = binding.goalProgressContainer.goalIcon
        dateText = binding.dateText
        headerText = binding.headerText
        insightCard = binding.insightContainer.titleView
        insightText = binding.insightContainer.text
        chart = binding.chart
        contentLayout = binding.contentLayout
        emptyStateIcon = binding.emptyStateContainer.icon
        emptyStateTitle = binding.emptyStateContainer.title
        emptyStateMessage = binding.emptyStateContainer.message
        rewardCard = binding.rewardContainer.card
        rewardTitle = binding.rewardContainer.title
        rewardText = binding.rewardContainer.text
        detailButton1 = binding.detailMenuContainer.button1
        detailButton2 = binding.detailMenuContainer.button2
        detailButton3 = binding.detailMenuContainer.button3
        detailButton4 = binding.detailMenuContainer.button4
        detailButton5 = binding.detailMenuContainer.button5
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held.
        _binding = null
    }

    override fun showProgress(progress: Progress) {
        // Each time point becomes one bar, placed at x equal to its index with its value as the
        // height. For example, three points give bars at 0, 1 and 2.
        val dataSet = progress.timePoints
            .mapIndexed { index, (_, value) -> BarEntry(index.toFloat(), value.toFloat()) }
            .let { BarDataSet(it, "Progress") }
            .apply {
                isHighlightEnabled = true
            }

        val timePoints = progress.timePoints
        val goal = progress.goalValue
        val length = timePoints.size
        val colors = IntArray(length)
        // Colors follow the same index order as the bars. With a goal of 10 and values 8 and 12,
        // the first bar is dimmed and the second takes the primary color. A value equal to the
        // goal also counts as reaching it.
        for (i in timePoints.indices) {
            val (_, value) = timePoints[i]
            if(value >= goal) colors[i] = ContextCompat.getColor(requireContext(), R.color.branding_primary)
            else colors[i] = ContextCompat.getColor(requireContext(), R.color.chart_bar_color_dimmed)
        }
        dataSet.setColors(*colors)

        dataSet.highLightColor = highlightColor
        // An alpha of 255 draws the highlight fully opaque.
        dataSet.highLightAlpha = 255

        val lineData = BarData(dataSet)
        lineData.setDrawValues(false)
        // Bars sit one unit apart, so a width of 0.35 fills about a third of each slot.
        lineData.barWidth = 0.35f

        chart?.data = lineData
        chart?.axisRight?.axisMinimum = 0f
    }
}
