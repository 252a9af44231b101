/*
 * A navigation action to the challenge description screen that carries the text under the
 * "description" key, the same key ChallengeDescriptionFragmentArgs.fromBundle reads.
 */
package app.challenge

import android.os.Bundle
import androidx.navigation.NavDirections
import com.cigna.bodyandmind.R

data class ChallengeDescriptionAction(
    val challengeDescription: String
) : NavDirections {

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("description", challengeDescription)
        return result
    }

    override fun getActionId(): Int {
        return R.id.action_challenge_to_description
    }
}
