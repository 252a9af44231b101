package challengedetail

import android.os.Bundle
import androidx.navigation.NavArgs

/** The competition to show; it may be absent when the screen is opened by a link. */
data class ChallengeFragmentArgs(
    val challengeId: String?
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChallengeFragmentArgs {
            bundle.classLoader = ChallengeFragmentArgs::class.java.classLoader
            return ChallengeFragmentArgs(bundle.getString("challengeId"))
        }
    }
}
