package utils

import java.text.NumberFormat

/**
 * A goal value with its unit label, e.g. "8,000 steps"; up to two decimals.
 */
class ValueFormatter {
    fun format(value: Float, unitsId: String?, unitLabel: String): String {
        val number = NumberFormat.getInstance().apply { maximumFractionDigits = 2 }.format(value)
        return if (unitLabel.isEmpty()) number else "$number $unitLabel"
    }
}
