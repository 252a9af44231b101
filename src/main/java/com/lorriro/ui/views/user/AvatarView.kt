package com.lorriro.ui.views.user

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.cigna.bodyandmind.R
import com.lorriro.rest.model.Image
import com.lorriro.utils.extensions.getProperImage

/**
 * A user's or team's picture; the placeholder shows while it loads or when there is none.
 */
class AvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Loads [url] into this view, cropped to a circle when [round] is set. [name] describes the
     * picture for accessibility.
     */
    fun load(url: String?, name: String?, round: Boolean) {
        contentDescription = name
        var request = Glide.with(this).load(url).placeholder(R.drawable.avatar_placeholder)
            .error(R.drawable.avatar_placeholder)
        if (round) {
            request = request.circleCrop()
        }
        request.into(this)
    }

    /** Loads the size of [images] that fits this view best. */
    fun load(images: List<Image>?, name: String?, round: Boolean) =
        load(images?.let { getProperImage(it)?.src }, name, round)

    fun bind(images: List<Image>?, name: String?, round: Boolean) = load(images, name, round)

    fun loadAvatar(images: List<Image>?, name: String?, round: Boolean) = load(images, name, round)

    fun setType(images: List<Image>?, name: String?, round: Boolean) = load(images, name, round)

    fun setImages(images: List<Image>?, name: String?, round: Boolean) = load(images, name, round)

    fun setProfile(images: List<Image>?, name: String?, round: Boolean) = load(images, name, round)

    fun setImage(images: List<Image>?, name: String?, round: Boolean) = load(images, name, round)
}
