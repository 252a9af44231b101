/*
 * Navigation step from a challenge to its join confirmation. It carries the challenge name, which
 * may be null, and the type as Bundle strings.
 */
package app.challenge

import android.os.Bundle
import androidx.navigation.NavDirections
import com.cigna.bodyandmind.R

data class JoinConfirmationAction(
    val challengeName: String?,
    val challengeType: String
) : NavDirections {

    /**
     * A new Bundle is built on each call. A null challengeName is stored as a null string under
     * its key.
     */
    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("challengeName", challengeName)
        result.putString("challengeType", challengeType)
        return result
    }

    override fun getActionId(): Int {
        return R.id.action_challenge_to_join_confirmation
    }
}
