/*
 * Navigation action to the post comments screen with the post already serialized to a string under
 * serializedPost, which the receiver must parse back.
 */
package app.inject

import android.os.Bundle
import androidx.navigation.NavDirections
import com.cigna.bodyandmind.R

data class PostDetailAction(
    val serializedPost: String
) : NavDirections {

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("serializedPost", serializedPost)
        return result
    }

    override fun getActionId(): Int {
        return R.id.action_global_post_comments
    }
}
