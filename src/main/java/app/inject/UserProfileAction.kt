/*
 * Navigation action to the profile screen. The user goes across as JSON from a new Gson, so the
 * receiver must parse it back with matching field names.
 */
package app.inject

import android.os.Bundle
import androidx.navigation.NavDirections
import com.cigna.bodyandmind.R
import com.google.gson.Gson
import com.lorriro.rest.model.enterprise.challenge.User

data class UserProfileAction(
    val user: User
) : NavDirections {

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("user", Gson().toJson(user))
        return result
    }

    override fun getActionId(): Int {
        return R.id.action_global_profile
    }
}
