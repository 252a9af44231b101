package app.post2

import android.os.Bundle
import androidx.navigation.NavArgs
import com.lorriro.rest.model.Image

/** Either the address of one picture or the sizes of one picture; both may be absent. */
class ImageDetailsDialogArgs(
    val imageUrl: String?,
    val images: Array<Image>?
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ImageDetailsDialogArgs {
            bundle.classLoader = ImageDetailsDialogArgs::class.java.classLoader
            val images = bundle.getParcelableArray("images")?.map { it as Image }?.toTypedArray()
            return ImageDetailsDialogArgs(bundle.getString("imageUrl"), images)
        }
    }
}
