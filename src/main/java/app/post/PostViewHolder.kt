/*
 * Base card holder for posts. Subclasses supply the concrete views and implement attachment
 * binding and reset, while the shared helpers here set the like icon, the like count and
 * attachment images. An attachment image is loaded in three steps: its JSON info is parsed into
 * images, the one nearest the screen size is picked, and a click dispatcher is attached over the
 * full list. The presenter and action subject are only stored here.
 */
package app.post

import app.events.PostEvent as PostAction
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.actions.ClickDispatcher
import com.cigna.bodyandmind.R
import com.lorriro.rest.model.Image
import com.lorriro.rest.model.enterprise.challenge.UploadedFile
import com.lorriro.ui.custom.CollageMediaView
import com.lorriro.ui.views.user.AvatarView
import com.lorriro.utils.extensions.loadGlideImage
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import io.reactivex.subjects.PublishSubject
import login2.UserSessionManager as NotificationPresenter
import com.google.gson.reflect.TypeToken

abstract class PostViewHolder(
    val view: View,
    val presenter: NotificationPresenter?,
    val actionsSubject: PublishSubject<PostAction>
) : RecyclerView.ViewHolder(view) {
    companion object {
        const val NONE = 0
    }

    /** Opens the bound post when its card is clicked. */
    interface Navigator {
        fun openPost()
    }

    /** Null until a screen that can open posts sets it. */
    var navigator: Navigator? = null

    /**
     * Subclasses bind these to views in their own layouts; PostAdapter writes them on each bind of
     * a non-null post.
     */
    abstract val contentText: TextView
    abstract val timeText: TextView
    abstract val commentButton: ImageButton
    abstract val likeButton: ImageButton
    abstract val completeButton: ImageButton
    abstract val likesText: TextView
    abstract val commentsText: TextView
    abstract val avatarView: AvatarView
    abstract val nameText: TextView
    abstract val badgeView: TextView

    /**
     * Returns a filled heart when liked and an outline heart otherwise; either result can be null,
     * as ContextCompat.getDrawable allows.
     */
    fun getLikeDrawable(isLiked: Boolean): Drawable? {
        if (isLiked) {
            return ContextCompat.getDrawable(view.context, R.drawable.ic_heart_24)
        }
        return ContextCompat.getDrawable(view.context, R.drawable.ic_heart_border_24)
    }

    abstract fun bindAttachments(attachments: List<UploadedFile>?)

    /**
     * Parsing depends on the type field. "image" expects a JSON list of images and "directus" a
     * JSON array of collage images. Any other type throws UnsupportedOperationException, which
     * propagates to the caller.
     */
    fun bindImage(image: UploadedFile, imageView: ImageView) {
        val images = when (image.type) {
            "image" -> {
                Gson().fromJson<List<Image>>(image.info, object : TypeToken<List<Image>>() {}.type)
            }
            "directus" -> {
                Gson().fromJson(image.info, Array<CollageMediaView.DirectusImage>::class.java).map {
                    Image(
                        url = null,
                        width = 0,
                        height = 0
                    )
                }
            }
            else -> {
                throw UnsupportedOperationException("Unsupported type ${image.type}")
            }
        }

        // An empty list shows only the placeholder, and the click listener below is still set with
        // that empty list.
        if (images.isEmpty()) imageView.loadGlideImage(null, R.drawable.ic_image_placeholder_cards)
        else {
            // The target is the whole display size from system resources, not the size of the
            // image view.
            val width = Resources.getSystem().displayMetrics.widthPixels
            val height = Resources.getSystem().displayMetrics.heightPixels
            imageView.loadGlideImage(getClosestSize(width, height, images), R.drawable.ic_image_placeholder_cards)
        }

        imageView.setOnClickListener(ClickDispatcher(this, images))
    }

    /**
     * Returns null for no images and the only image when there is one. Otherwise it scans all
     * images and keeps the smallest sum of width and height differences. With a 1080x1920 screen,
     * 1000x1900 scores 80+20=100 and beats 720x1280 at 360+640=1000. The strict comparison keeps
     * the earlier image on a tie.
     */
    private fun getClosestSize(screenWidth: Int, screenHeight: Int, images: List<Image>): Image? {
        val it = images.iterator()
        if (!it.hasNext()) return null
        var current = it.next()
        if (!it.hasNext()) return current
        // find image that is close in screen width and height
        var dist = Math.abs(screenWidth - current.width) + Math.abs(screenHeight - current.height)
        do {
            val next = it.next()
            val distNext = Math.abs(screenWidth - next.width) + Math.abs(screenHeight - next.height)
            if (dist > distNext) {
                dist = distNext
                current = next
            }
        } while (it.hasNext())
        return current
    }

    /**
     * The count picks the plural form and is also filled in as the number.
     */
    fun bindLikes(post: com.lorriro.rest.model.enterprise.challenge.Post) {
        likesText.text =
            view.resources.getQuantityString(
                R.plurals.timeline_card_likes,
                post.likesCount,
                post.likesCount
            )
    }

    abstract fun reset()
}
