/*
 * Rebuilds the participants screen's challenge id from its navigation Bundle, throwing
 * IllegalArgumentException when "challengeId" is missing or null.
 */
package app.challenge

import android.os.Bundle
import androidx.navigation.NavArgs

data class ChallengeParticipantsFragmentArgs(
    val challengeId: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChallengeParticipantsFragmentArgs {
            // Assigned before reading so the bundle's contents unparcel with this app's class
            // loader.
            bundle.classLoader = ChallengeParticipantsFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("challengeId")) {
                throw IllegalArgumentException("Required argument \"challengeId\" is missing and does not have an android:defaultValue")
            }
            val challengeId = bundle.getString("challengeId")
                ?: throw IllegalArgumentException("Argument \"challengeId\" is marked as non-null but was passed a null value.")
            return ChallengeParticipantsFragmentArgs(challengeId)
        }
    }
}
