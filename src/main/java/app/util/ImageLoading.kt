package app.util

import android.content.Context
import android.widget.ImageView
import helpers.ImageUtils

/**
 * Loads the picture at [url] into [imageView] with the given scale type and no placeholder.
 */
fun loadImage(context: Context, url: String?, imageView: ImageView, scaleType: ImageView.ScaleType) =
    ImageUtils.loadGlideInto(context, url, imageView, scaleType, -1)
