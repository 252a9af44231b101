package handlers

import android.os.Bundle
import androidx.navigation.NavDirections
import com.cigna.bodyandmind.R

/**
 * The home card menu's "change target": opens the change-target screen at the current weekly
 * goal ([currentTarget], read by ChangeTargetFragment under that key).
 */
data class PelteRioDayAction(val currentTarget: Int) : NavDirections {
    override fun getActionId(): Int = R.id.action_PelteRioDetails_to_ChangeTarget

    override fun getArguments(): Bundle = Bundle().apply { putInt("currentTarget", currentTarget) }
}
