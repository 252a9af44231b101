/*
 * Navigation action to the Change target destination, passing the current target as the Int
 * argument "currentTarget" in its Bundle.
 */
package app.melravio

import android.os.Bundle
import androidx.navigation.NavDirections
import com.cigna.bodyandmind.R

data class ActionPelteRioDetailsToChangeTarget(
    val currentTarget: Int
) : NavDirections {
    override fun getActionId() = R.id.action_PelteRioDetails_to_ChangeTarget

    override fun getArguments() = Bundle().apply {
        putInt("currentTarget", this@ActionPelteRioDetailsToChangeTarget.currentTarget)
    }
}
