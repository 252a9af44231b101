/*
 * Passes its arguments unchanged to ImageLoader.load.
 */
package images

import android.content.Context
import android.widget.ImageView

fun loadImageInto(url: String?, imageView: ImageView, placeholder: Int, context: Context) =
    ImageLoader.load(url, imageView, placeholder, context)
