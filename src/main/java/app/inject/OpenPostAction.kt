/*
 * Navigation action from a challenge to a post that passes the post id under postId. A null id is
 * stored as a null argument.
 */
package app.inject

import android.os.Bundle
import androidx.navigation.NavDirections
import com.cigna.bodyandmind.R

data class OpenPostAction(
    val postId: String?
) : NavDirections {

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("postId", postId)
        return result
    }

    override fun getActionId(): Int {
        return R.id.action_challenge_to_post
    }
}
