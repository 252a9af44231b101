package utils

import android.content.Context
import app.weight.formatWeightStones

/**
 * Weight texts for the goal screens.
 */
object WeightFormatter {
    /** A weight in stones as whole stones and pounds. */
    @JvmStatic
    fun formatStones(context: Context?, value: Float): String =
        if (context == null) value.toString() else formatWeightStones(context, value)
}
