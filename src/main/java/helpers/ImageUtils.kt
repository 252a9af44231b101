/*
 * Loads an image URL into an ImageView with Glide. The caller's scale type applies to the view
 * unless centerInside is set, and the Glide transform follows the same flag. loadGlideInto is
 * loadInto with centerInside false, and getUrl returns its argument unchanged.
 */
package helpers

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * Loads remote pictures into image views. A placeholder of -1 means none.
 */
object ImageUtils {

    @JvmStatic
    fun getUrl(src: String?): String? = src

    @JvmStatic
    fun loadInto(
        context: Context,
        url: String?,
        imageView: ImageView,
        scaleType: ImageView.ScaleType,
        placeholder: Int,
        centerInside: Boolean
    ) {
        imageView.scaleType = if (centerInside) ImageView.ScaleType.CENTER_INSIDE else scaleType
        var options = RequestOptions()
        // With -1 no placeholder is set, so the view shows nothing while loading and on failure.
        if (placeholder != -1) {
            options = options.placeholder(placeholder).error(placeholder)
        }
        // The transform follows the flag alone, so any scaleType other than CENTER_INSIDE still
        // gets centerCrop.
        options = if (centerInside) options.centerInside() else options.centerCrop()
        Glide.with(context).load(url).apply(options).into(imageView)
    }

    @JvmStatic
    fun loadGlideInto(
        context: Context,
        url: String?,
        imageView: ImageView,
        scaleType: ImageView.ScaleType,
        placeholder: Int
    ) {
        loadInto(context, url, imageView, scaleType, placeholder, false)
    }
}
