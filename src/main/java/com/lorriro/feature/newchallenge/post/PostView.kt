/*
 * Renders one challenge post inside a LinearLayout. The constructor inflates the post layout and
 * resolves its children into a PostViewBinding, and setPost then fills that binding from a
 * PostModel. setPost sets the author, visibility label, text, like and comment counts, heart icon
 * and attachments, and it attaches click listeners built from this view and the post. Taps on
 * attachment images go to actionListener. setPost formats the timestamp last, and subclasses can
 * adjust binding after calling it.
 */
package com.lorriro.feature.newchallenge.post

import app.ui.actions.ClickDispatcher
import android.content.Context
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.cigna.bodyandmind.R
import com.lorriro.rest.model.Image
import com.lorriro.rest.model.enterprise.challenge.Post
import com.lorriro.rest.model.enterprise.challenge.PostVisibility
import com.lorriro.rest.model.enterprise.challenge.User
import com.lorriro.ui.custom.CollageMediaView
import com.lorriro.ui.views.user.AvatarView
import androidx.core.content.ContextCompat
import listeners.PostClickListener
import org.threeten.bp.ZonedDateTime
import postcomments.PostModel
import strings.toLabelText
import viewstate.PostViewBinding
import androidx.viewbinding.ViewBindings
import views.setVisible as isVisible

open class PostView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        const val initialValue = 0
    }

    /**
     * Assigned once in init, right after inflation, so it is non-null before any setPost call and
     * open to subclasses.
     */
    val binding: PostViewBinding

    /**
     * Callbacks for user actions on a post; in this class only onImageClick is invoked directly.
     */
    interface PostActionListener {
        fun onPostClick(post: Post)
        fun onLikeClick(post: Post)
        fun onCommentClick(post: Post)
        fun onMoreClick(post: Post)
        fun onUserClick(user: User)
        fun onVisibilityClick(post: Post)
        fun onImageClick(images: List<Image>)
    }

    /**
     * While null, taps on attachment images are dropped by the safe call.
     */
    var actionListener: PostActionListener? = null

    init {
        // Inflating with this as root adds the children directly to this layout, which bindViews
        // searches next, so the order must stay.
        LayoutInflater.from(getContext()).inflate(R.layout.view_challenge_post, this)
        binding = bindViews()
    }

    // Looks up every child of the inflated layout; a missing one fails with its resource name.
    private fun bindViews(): PostViewBinding {
        // Holds the id being looked up; when a lookup returns null, return@run exits with it still
        // naming that view, e.g. R.id.postText if postText is absent.
        var missingId = R.id.attachmentsView
        run {
            val attachmentsView = ViewBindings.findChildViewById<View>(this, R.id.attachmentsView) as CollageMediaView? ?: return@run
            missingId = R.id.commentImage
            val commentImage = ViewBindings.findChildViewById<View>(this, R.id.commentImage) as ImageButton? ?: return@run
            missingId = R.id.commentsCount
            val commentsCount = ViewBindings.findChildViewById<View>(this, R.id.commentsCount) as TextView? ?: return@run
            missingId = R.id.likeImage
            val likeImage = ViewBindings.findChildViewById<View>(this, R.id.likeImage) as ImageButton? ?: return@run
            missingId = R.id.likesCount
            val likesCount = ViewBindings.findChildViewById<View>(this, R.id.likesCount) as TextView? ?: return@run
            missingId = R.id.postText
            val postText = ViewBindings.findChildViewById<View>(this, R.id.postText) as TextView? ?: return@run
            missingId = R.id.postTime
            val postTime = ViewBindings.findChildViewById<View>(this, R.id.postTime) as TextView? ?: return@run
            missingId = R.id.postsMoreButton
            val postsMoreButton = ViewBindings.findChildViewById<View>(this, R.id.postsMoreButton) as ImageButton? ?: return@run
            missingId = R.id.userAvatar
            val userAvatar = ViewBindings.findChildViewById<View>(this, R.id.userAvatar) as AvatarView? ?: return@run
            missingId = R.id.userName
            val userName = ViewBindings.findChildViewById<View>(this, R.id.userName) as TextView? ?: return@run
            missingId = R.id.visibilityLabel
            val visibilityLabel = ViewBindings.findChildViewById<View>(this, R.id.visibilityLabel) as TextView? ?: return@run
            return PostViewBinding(
                this, attachmentsView, commentImage, commentsCount, likeImage, likesCount, postText,
                postTime, postsMoreButton, userAvatar, userName, visibilityLabel
            )
        }
        // Reached only when some lookup exited the run block early.
        val resourceName = resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Sets every bound view on each call, showing and hiding views both ways, so calling it again
     * with a different post overwrites earlier state.
     */
    open fun setPost(postModel: PostModel) {
        val item = postModel.post

        binding.userAvatar.setImage(
            item.user.profilePicture,
            item.user.displayName,
            true
        )
        binding.userAvatar.setOnClickListener(PostClickListener(this, item, 0))

        binding.userName.text = item.user.displayName
        // The label shows only for TEAM posts.
        binding.visibilityLabel.isVisible(item.visibility == PostVisibility.TEAM)
        // Null, empty and whitespace-only content hide the text view entirely.
        if (item.content.isNullOrBlank()) {
            binding.postText.visibility = View.GONE
        } else {
            binding.postText.visibility = View.VISIBLE
            binding.postText.text = item.content
        }
        // The count both picks the plural form and fills its format argument, so 1 uses the
        // singular string and 3 the plural one.
        binding.likesCount.text = resources.getQuantityString(
            R.plurals.timeline_card_likes, item.likesCount, item.likesCount
        )
        binding.likesCount.setOnClickListener(PostClickListener(item, this))
        binding.commentsCount.text = resources.getQuantityString(
            R.plurals.timeline_card_comments, item.repliesCount, item.repliesCount
        )
        // A filled heart marks a post the user already liked, and an outlined heart marks one they
        // have not.
        val icon = if (item.liked) R.drawable.ic_heart_24 else R.drawable.ic_heart_border_24
        binding.likeImage.setImageDrawable(ContextCompat.getDrawable(context, icon))
        binding.likeImage.setOnClickListener(PostClickListener(this, item, 2))
        // Completed posts hide the comment button.
        binding.commentImage.isVisible(!item.isCompleted)
        binding.commentImage.setOnClickListener(
            PostClickListener(
                this,
                item,
                3
            )
        )
        binding.postsMoreButton.setOnClickListener(ClickDispatcher(this, postModel))

        // When attachments is null, the collage view is hidden; its earlier contents stay unshown.
        binding.attachmentsView.isVisible(item.attachments != null)
        // The image click listener is set on each call, so it always forwards to the current
        // actionListener.
        item.attachments?.let {
            binding.attachmentsView.setAttachments(it)
            binding.attachmentsView.setImageClickListener(object : CollageMediaView.ImagesClickListener {
                override fun onImagesClick(images: List<Image>) {
                    actionListener?.onImageClick(images)
                }
            })
        }

        setUpdatedTime(item.dateCreated)
    }

    /**
     * Compares the creation instant in epoch millis against thresholds taken from the current
     * time; now is read afresh for each comparison.
     */
    private fun setUpdatedTime(dateCreated: ZonedDateTime) {
        dateCreated.apply {
            val dateToUseMillis = toInstant().toEpochMilli()
            // Set to 24 hours before now; a post from 2 hours ago falls between the one-minute and
            // this limit, so it gets a relative span in minutes or hours.
            val spanLimitMillis = ZonedDateTime.now().minusDays(1L).toInstant().toEpochMilli()

            val nowTime: CharSequence
            // Newest first: within the last minute shows the just-now label, past spanLimitMillis a
            // minute-resolution relative span, else a relative date with time.
            if (dateToUseMillis > ZonedDateTime.now().minusMinutes(1L).toInstant().toEpochMilli()) {
                nowTime = context.getString(R.string.label_just_now_sync_time).toLabelText()
            } else if (dateToUseMillis > spanLimitMillis) {
                nowTime = DateUtils.getRelativeTimeSpanString(
                    dateToUseMillis, ZonedDateTime.now().toInstant()
                    .toEpochMilli(), DateUtils.MINUTE_IN_MILLIS
                )
            } else {
                // A post from 3 days ago lands here; with WEEK_IN_MILLIS as transition, DateUtils
                // shows a relative day within a week and an absolute date beyond it, plus the
                // time.
                nowTime = DateUtils.getRelativeDateTimeString(
                    context, dateToUseMillis, DateUtils.MINUTE_IN_MILLIS,
                    DateUtils.WEEK_IN_MILLIS, DateUtils.FORMAT_SHOW_TIME
                )
            }
            binding.postTime.text = nowTime
        }
    }
}
