/*
 * Navigation action to post creation: the CreatePostParams travel as a parcelable under the key
 * params, which the destination must read with that same key.
 */
package app.inject

import android.os.Bundle
import androidx.navigation.NavDirections
import com.cigna.bodyandmind.R
import com.lorriro.feature.newchallenge.post.create.CreatePostParams

data class CreatePostAction(
    val params: CreatePostParams
) : NavDirections {

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putParcelable("params", params)
        return result
    }

    override fun getActionId(): Int {
        return R.id.action_global_create_post
    }
}
