/*
 * Holds the two string arguments of the full leaderboard screen and rebuilds them from a Bundle.
 * fromBundle requires both keys in a fixed order: a missing key or a null value throws
 * IllegalArgumentException, so a bundle holding only challengeId still fails, on countTitle.
 */
package app.challenge.leaderboard

import android.os.Bundle
import androidx.navigation.NavArgs

data class FullLeaderboardFragmentArgs(
    val challengeId: String,
    val countTitle: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FullLeaderboardFragmentArgs {
            // The class loader is set before any read, so the bundle unparcels its contents with
            // this class's loader.
            bundle.classLoader = FullLeaderboardFragmentArgs::class.java.classLoader
            val __challengeId : String?
            if (bundle.containsKey("challengeId")) {
                __challengeId = bundle.getString("challengeId")
                if (__challengeId == null) {
                    throw IllegalArgumentException("Argument \"challengeId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"challengeId\" is missing and does not have an android:defaultValue")
            }
            val __countTitle : String?
            if (bundle.containsKey("countTitle")) {
                __countTitle = bundle.getString("countTitle")
                if (__countTitle == null) {
                    throw IllegalArgumentException("Argument \"countTitle\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"countTitle\" is missing and does not have an android:defaultValue")
            }
            // Both values are non-null here, because every null or missing path above has already
            // thrown.
            return FullLeaderboardFragmentArgs(__challengeId, __countTitle)
        }
    }
}
