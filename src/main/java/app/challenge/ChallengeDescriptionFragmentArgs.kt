/*
 * Rebuilds the description screen's argument from its Bundle, throwing IllegalArgumentException
 * when the "description" key is absent or holds null.
 */
package app.challenge

import android.os.Bundle
import androidx.navigation.NavArgs

data class ChallengeDescriptionFragmentArgs(
    val description: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChallengeDescriptionFragmentArgs {
            // Set before any read so the bundle's values are unparcelled with this app's class
            // loader.
            bundle.classLoader = ChallengeDescriptionFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("description")) {
                throw IllegalArgumentException("Required argument \"description\" is missing and does not have an android:defaultValue")
            }
            val description = bundle.getString("description")
                ?: throw IllegalArgumentException("Argument \"description\" is marked as non-null but was passed a null value.")
            return ChallengeDescriptionFragmentArgs(description)
        }
    }
}
