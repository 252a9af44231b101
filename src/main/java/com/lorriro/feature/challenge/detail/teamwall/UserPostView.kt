/*
 * Inflates its layout once in init, and setPost fills the author, text, counts, like icon and
 * picture each time a Post is bound. The options control stays hidden until
 * setOptionsClickListener reveals it and wires it. likeButton is public so that hosts can attach
 * the like action.
 */
package com.lorriro.feature.challenge.detail.teamwall

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui.actions.ClickDispatcher
import com.cigna.bodyandmind.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorriro.rest.model.Image
import com.lorriro.rest.model.ticwall.Post
import com.lorriro.utils.extensions.loadImage

/** A user's post on a wall: author, text, picture, likes and comments; its image opens full screen. */
class UserPostView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        // Must stay above the findViewById properties, because Kotlin runs init blocks and
        // property initializers in declaration order; otherwise the lookups find nothing and the
        // non-null fields fail.
        LayoutInflater.from(context).inflate(R.layout.view_user_post, this)
    }

    @JvmField val likeButton: ImageButton = findViewById(R.id.likeImage)
    private val image: ImageView = findViewById(R.id.postImage)

    /** The post's options control, shown where the post may be reported or deleted. */
    fun setOptionsClickListener(listener: OnClickListener) {
        findViewById<View>(R.id.postOptions).apply { visibility = View.VISIBLE }.setOnClickListener(listener)
    }

    fun setPost(post: Post) {
        // When displayName is null, the user name is shown instead.
        findViewById<TextView>(R.id.userName).text = post.user.displayName ?: post.user.userName
        findViewById<TextView>(R.id.postText).text = post.content
        // The count is passed twice: once to choose the plural form and once as the value that
        // fills it.
        findViewById<TextView>(R.id.likesCount).text =
            resources.getQuantityString(R.plurals.timeline_card_likes, post.likesCount, post.likesCount)
        findViewById<TextView>(R.id.commentsCount).text =
            resources.getQuantityString(R.plurals.timeline_card_comments, post.repliesCount, post.repliesCount)
        likeButton.setImageDrawable(ContextCompat.getDrawable(context,
            if (post.liked) R.drawable.ic_heart_24 else R.drawable.ic_heart_border_24))
        // The first picture attached; a tap shows its largest size full screen.
        val sizes: List<Image> = post.attachments?.firstOrNull { it.type == "image" }
            ?.let { Gson().fromJson(it.info, object : TypeToken<List<Image>>() {}.type) } ?: emptyList()
        // With no image attachment, or an empty size list, url is null and the picture is hidden.
        val url = sizes.lastOrNull()?.url
        // Visibility is set on every bind, so a view reused for a post without a picture doesn't
        // keep the previous post's image.
        image.visibility = if (url == null) View.GONE else View.VISIBLE
        if (url != null) {
            // The whole size list is handed to loadImage, while the tap uses only the last url.
            image.loadImage(sizes, R.drawable.ic_image_placeholder_cards)
            image.setOnClickListener(ClickDispatcher(this, url))
        }
    }
}
