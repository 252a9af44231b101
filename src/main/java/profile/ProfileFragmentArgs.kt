/*
 * Rebuilds the profile screen's User from the JSON string stored under "user", using a new Gson
 * instance for each read.
 */
package profile

import android.os.Bundle
import androidx.navigation.NavArgs
import com.google.gson.Gson
import com.lorriro.rest.model.enterprise.challenge.User

/** The user whose profile is shown, passed as JSON under "user". */
data class ProfileFragmentArgs(
    val user: User
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProfileFragmentArgs {
            bundle.classLoader = ProfileFragmentArgs::class.java.classLoader
            // A missing key throws IllegalArgumentException, while malformed JSON surfaces as
            // Gson's own parse exception.
            val json = bundle.getString("user")
                ?: throw IllegalArgumentException("Required argument \"user\" is missing and does not have an android:defaultValue")
            return ProfileFragmentArgs(Gson().fromJson(json, User::class.java))
        }
    }
}
