/*
 * Lays out one picture per attachment in a horizontal row, each of equal width and full height,
 * with a small gap between them, and hides the row when there are no attachments. setAttachments
 * rebuilds the row from scratch on every call. It decodes each attachment's info JSON into a list
 * of sizes and keeps those lists in images. A tap on any picture reports the last size of every
 * attachment that has one. The listener is read at tap time, so it can be set before or after the
 * attachments.
 */
package com.lorriro.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.cigna.bodyandmind.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorriro.rest.model.Image
import com.lorriro.rest.model.enterprise.challenge.UploadedFile
import com.lorriro.utils.extensions.loadImage

/**
 * The pictures of a post side by side, one per attachment. A tap on any of them reports the
 * pictures of all attachments.
 */
class CollageMediaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * On a tap, this receives one Image per attachment whose decoded list is not empty: the last
     * entry of that list.
     */
    interface ImagesClickListener {
        fun onImagesClick(images: List<Image>)
    }

    /** A picture stored by the content service; it carries no sizes the app can load. */
    class DirectusImage

    var imageClickListener: ImagesClickListener? = null
        private set
    /**
     * Holds one list of sizes per attachment, in attachment order. An attachment whose type is not
     * "image" gives an empty list here.
     */
    private var images: List<List<Image>> = emptyList()

    fun setImageClickListener(listener: ImagesClickListener) {
        imageClickListener = listener
    }

    fun setAttachments(attachments: List<UploadedFile>) {
        // Clearing the row first stops it from growing when the same view is bound again.
        removeAllViews()
        images = attachments.map { imagesOf(it) }
        visibility = if (images.isEmpty()) GONE else VISIBLE
        val spacing = resources.getDimensionPixelSize(R.dimen.padding_small)
        images.forEachIndexed { index, sizes ->
            val imageView = ImageView(context)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            // Width 0 with weight 1 splits the row evenly: with three attachments, each picture
            // takes a third of the width.
            val params = LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
            // The margin goes before every picture except the first, so n pictures have n-1 gaps.
            if (index > 0) params.marginStart = spacing
            addView(imageView, params)
            imageView.loadImage(sizes, R.drawable.ic_image_placeholder_cards)
            imageView.setOnClickListener {
                // mapNotNull drops attachments with an empty list, so the reported list can be
                // shorter than the row of pictures.
                imageClickListener?.onImagesClick(images.mapNotNull { it.lastOrNull() })
            }
        }
    }

    /**
     * Only files of type "image" are decoded, with info read as a JSON array of Image. Every other
     * type gets no sizes.
     */
    private fun imagesOf(file: UploadedFile): List<Image> = when (file.type) {
        "image" -> Gson().fromJson(file.info, object : TypeToken<List<Image>>() {}.type)
        else -> emptyList()
    }
}
