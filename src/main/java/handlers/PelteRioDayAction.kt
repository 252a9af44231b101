package handlers

import android.os.Bundle
import androidx.navigation.NavDirections
import com.cigna.bodyandmind.R

/**
 * Opens the weekly-target history at the tapped day of the week.
 */
data class PelteRioDayAction(val index: Int) : NavDirections {
    override fun getActionId(): Int = R.id.action_Home_to_PelteRioHistory

    override fun getArguments(): Bundle = Bundle().apply { putInt("index", index) }
}
