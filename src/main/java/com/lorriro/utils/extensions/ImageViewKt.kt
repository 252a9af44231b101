/*
 * Picks one Image out of several candidate sizes and passes its URL to ImageUtils to load into an
 * ImageView. getProperImage chooses by the view's own size, while loadClosestImage chooses by the
 * screen size. Both loaders pass -1 as the placeholder when none is given.
 */
@file:JvmName("ImageViewKt")

package com.lorriro.utils.extensions

import android.content.res.Resources
import android.widget.ImageView
import com.lorriro.rest.model.Image
import kotlin.math.abs
import helpers.ImageUtils

/**
 * The list is sorted by width, then height. The first image strictly larger than the view in both
 * dimensions is returned, otherwise the largest, and null for an empty list. For example, a
 * 100x100 view with images 80x200 and 120x120 gets 120x120.
 */
fun ImageView.getProperImage(images: Collection<Image>): Image? {
    return images.sortedWith(compareBy({ it.width }, { it.height })).let {
        it.forEach { image ->
            if (image.width > width && image.height > height) {
                return image
            }
        }
        return it.lastOrNull()
    }
}

@JvmOverloads
fun ImageView.loadImage(
        images: Collection<Image>?,
        placeholderId: Int? = null
) {
    loadClosestImage(images, placeholderId, false)
}

fun ImageView.loadClosestImage(
        images: Collection<Image>?,
        placeholderId: Int? = null,
        centerInside: Boolean = false
) {
    if (images.isNullOrEmpty()) {
        loadImageInto(null, placeholderId, centerInside)
    } else {

        val widthPx = Resources.getSystem().displayMetrics.widthPixels
        val heightPx = Resources.getSystem().displayMetrics.heightPixels

        // The distance is the sum of absolute differences. On a 1080x1920 screen, 1000x2000 scores
        // 160 and beats 1080x1080 at 840; on a tie the earlier image is kept.
        var closest = images.first()
        var closestDiff = abs(widthPx - closest.width) + abs(heightPx - closest.height)

        images.forEach {
            val diff = abs(widthPx - it.width) + abs(heightPx - it.height)
            if (closestDiff > diff) {
                closest = it
                closestDiff = diff
            }
        }

        loadImageInto(closest, placeholderId, centerInside)
    }
}

fun ImageView.loadImageInto(
        image: Image?,
        placeholder: Int?,
        centerInside: Boolean
) {
    // A null image gives a null URL, so only the placeholder is shown.
    ImageUtils.loadInto(
            context,
            image?.let { ImageUtils.getUrl(it.src) },
            this,
            ImageView.ScaleType.CENTER_CROP,
            placeholder ?: -1,
            centerInside
    )
}

fun ImageView.loadGlideImage(
        image: Image?,
        placeholder: Int?
) {
    ImageUtils.loadGlideInto(
            context,
            image?.let { ImageUtils.getUrl(it.src) },
            this,
            ImageView.ScaleType.CENTER_CROP,
            placeholder ?: -1
    )
}
