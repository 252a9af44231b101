/*
 * Loads a remote icon with Glide into the start-side compound drawable of a TextView, so it shows
 * left in left-to-right layouts and right in right-to-left ones. Every branch passes null for the
 * top, end and bottom slots, which clears any drawables set there.
 */
package wh

import android.graphics.drawable.Drawable
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

/** Loads an icon from [url] into the start of a text view; a null url leaves it without icon. */
object TextIconLoader {

    @JvmStatic
    fun load(textView: TextView, url: String?) {
        if (url == null) {
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            return
        }
        Glide.with(textView).load(url).into(object : CustomViewTarget<TextView, Drawable>(textView) {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                view.setCompoundDrawablesRelativeWithIntrinsicBounds(resource, null, null, null)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                view.setCompoundDrawablesRelativeWithIntrinsicBounds(errorDrawable, null, null, null)
            }

            // Glide calls this when the request is cleared, for example when it is cancelled or
            // replaced. Swapping in the placeholder, which may be null, stops the view from
            // holding the old drawable after Glide takes it back.
            override fun onResourceCleared(placeholder: Drawable?) {
                view.setCompoundDrawablesRelativeWithIntrinsicBounds(placeholder, null, null, null)
            }
        })
    }
}
