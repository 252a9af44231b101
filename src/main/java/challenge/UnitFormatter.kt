package challenge

import android.content.Context
import com.cigna.bodyandmind.R

/** The title of a column of challenge values in their unit. */
object UnitFormatter {

    @JvmStatic
    fun getUnitsTitle(context: Context, unit: String?): String = when (unit) {
        "distance" -> context.getString(R.string.challenge_units_km)
        "duration", "sleep" -> context.getString(R.string.challenge_units_minutes)
        else -> context.getString(R.string.challenge_units_steps)
    }
}
