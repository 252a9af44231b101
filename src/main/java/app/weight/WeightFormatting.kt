package app.weight

import android.content.Context
import com.cigna.bodyandmind.R

/**
 * A weight given in stones as whole stones and pounds, e.g. 11.5 gives "11 st 7 lb".
 */
fun formatWeightStones(context: Context, value: Float): String {
    var stones = value.toInt()
    var pounds = Math.round((value - stones) * 14)
    if (pounds == 14) {
        stones += 1
        pounds = 0
    }
    return context.getString(R.string.weight_stones_pounds, stones, pounds)
}
