package app.rulerscroll

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.ValueChangeListener
import kotlin.math.roundToInt

/**
 * Turns the horizontal ruler's scroll position into a value: the ruler item at START_POSITION
 * stands for [min] and each further item adds one [increment]; the value is clamped to
 * [min]..[max] and reported to [valueChangeListener].
 */
class RulerScrollListener(
    private val layoutManager: LinearLayoutManager,
    initialValue: Float,
    private val min: Float,
    private val max: Float,
    private val increment: Float
) : RecyclerView.OnScrollListener() {

    var valueChangeListener: ValueChangeListener? = null

    var value: Float = initialValue.coerceIn(min, max)
        private set

    /** Scrolls the ruler so that [target] is at its start, and reports it. */
    fun scrollTo(target: Float) {
        value = target.coerceIn(min, max)
        layoutManager.scrollToPositionWithOffset(START_POSITION + ((value - min) / increment).roundToInt(), 0)
        valueChangeListener?.onValueChanged(value)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val position = layoutManager.findFirstVisibleItemPosition()
        if (position == RecyclerView.NO_POSITION) return
        val newValue = (min + (position - START_POSITION) * increment).coerceIn(min, max)
        if (newValue != value) {
            value = newValue
            valueChangeListener?.onValueChanged(value)
        }
    }

    companion object {
        /** The ruler item standing for the minimum; the ruler is scrolled there first. */
        const val START_POSITION = Int.MAX_VALUE / 2
    }
}
