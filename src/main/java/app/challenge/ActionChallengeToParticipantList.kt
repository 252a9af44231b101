/*
 * Navigation action to the participant list that puts the possibly null challenge id into its
 * argument bundle under the "challengeId" key.
 */
package app.challenge

import android.os.Bundle
import androidx.navigation.NavDirections
import com.cigna.bodyandmind.R

data class ActionChallengeToParticipantList(
    val challengeId: String?
) : NavDirections {

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("challengeId", challengeId)
        return result
    }

    override fun getActionId(): Int {
        return R.id.action_Challenge_to_ParticipantList
    }
}
