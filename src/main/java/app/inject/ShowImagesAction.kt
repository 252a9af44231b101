/*
 * Navigation action to image details with an optional single URL and an optional image array. Null
 * values are stored as null arguments, and the array goes in as parcelables.
 */
package app.inject

import android.os.Bundle
import androidx.navigation.NavDirections
import com.cigna.bodyandmind.R
import com.lorriro.rest.model.Image

data class ShowImagesAction(
    val imageUrl: String?,
    val images: Array<Image>?
) : NavDirections {

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("imageUrl", imageUrl)
        result.putParcelableArray("images", images)
        return result
    }

    override fun getActionId(): Int {
        return R.id.action_global_image_details
    }
}
