package activities

import android.content.Context
import com.cigna.bodyandmind.R

/**
 * The display name of a challenge activity id ("walking", "running" ...); an unknown id is shown
 * as it is, with a capital first letter.
 */
fun getActivityName(context: Context, activity: String?): String = when (activity?.lowercase()) {
    "walking" -> context.getString(R.string.activity_walking)
    "running" -> context.getString(R.string.activity_running)
    "cycling" -> context.getString(R.string.activity_cycling)
    "steps" -> context.getString(R.string.activity_steps)
    "swimming" -> context.getString(R.string.activity_swimming)
    null -> ""
    else -> activity.replaceFirstChar { it.uppercaseChar() }
}
