/*
 * Rebuilds the individual challenge screen's arguments from a navigation Bundle. fromBundle throws
 * IllegalArgumentException when challengeId is absent or null, so the screen never gets an
 * arguments object without an id.
 */
package app.challenge

import android.os.Bundle
import androidx.navigation.NavArgs

/** The challenge to show; an id ending in "/posts" opens its posts tab. */
data class IndividualChallengeArgs(
    val challengeId: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): IndividualChallengeArgs {
            // Set before any read so the Bundle unparcels its values with the class loader that
            // loaded this class.
            bundle.classLoader = IndividualChallengeArgs::class.java.classLoader
            // containsKey tells an absent key from one present as null, so each case gets its own
            // message.
            if (!bundle.containsKey("challengeId")) {
                throw IllegalArgumentException("Required argument \"challengeId\" is missing and does not have an android:defaultValue")
            }
            val challengeId = bundle.getString("challengeId")
                ?: throw IllegalArgumentException("Argument \"challengeId\" is marked as non-null but was passed a null value.")
            return IndividualChallengeArgs(challengeId)
        }
    }
}
