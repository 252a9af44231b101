/*
 * Feeds a paged list of posts into a RecyclerView and fills each card from its post. It picks one
 * of three photo layouts by how many attachments a post has. Paging supplies items through
 * getItem. The diff callback decides which rows change or stay when a new list arrives. Every
 * holder created here gets the same presenter and action subject, and click listeners built during
 * binding carry the post and its holder. Holders are reset when recycled, before they are bound
 * again.
 */
package app.post

import app.events.PostEvent as PostAction
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.cigna.bodyandmind.R
import com.lorriro.rest.model.enterprise.challenge.Post
import com.lorriro.rest.model.enterprise.challenge.PostVisibility
import io.reactivex.subjects.PublishSubject
import org.threeten.bp.ZonedDateTime
import androidx.paging.PagedListAdapter
import login2.UserSessionManager as NotificationPresenter
import strings.formatText
import views.hide
import views.setVisible
import views.show

class PostAdapter(
    val presenter: NotificationPresenter?,
    val actionsSelectedSubject: PublishSubject<PostAction>
) : PagedListAdapter<Post, RecyclerView.ViewHolder>(POST_DIFF_CALLBACK) {


    companion object {
        /**
         * Rows match when ids are equal and are left alone when the whole post is equal. A post
         * whose like count changes keeps its id, so its row is rebound in place instead of being
         * removed and reinserted.
         */
        val POST_DIFF_CALLBACK = object : DiffUtil.ItemCallback<Post>() {
            override fun areContentsTheSame(oldItem: Post, newItem: Post): Boolean {
                return oldItem == newItem
            }

            override fun areItemsTheSame(oldItem: Post, newItem: Post): Boolean {
                return oldItem.id == newItem.id
            }
        }
    }

    /**
     * Null items and posts with no attachments or one attachment use type 1, exactly two use type
     * 2, and three or more use type 3; for example, five attachments give 3. These values must
     * match the cases in onCreateViewHolder, which throws on any other value.
     */
    override fun getItemViewType(position: Int): Int {
        val post = getItem(position)
        val attachmentsSize = post?.attachments?.size ?: 0
        return if (attachmentsSize > 1) {
            when (attachmentsSize) {
                2 -> 2
                else -> {
                    3
                }
            }
        } else {
            1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val currentPost = holder as PostViewHolder
        val post = getItem(position)
        // A null item, such as a paging placeholder, binds nothing, so the holder keeps whatever
        // state it had.
        post?.let {
            currentPost.avatarView.setProfile(post.user.profilePicture, post.user.displayName, true)
            currentPost.nameText.text = post.user.displayName
            // The badge shows only for posts visible to the team.
            currentPost.badgeView.isVisible = post.visibility == PostVisibility.TEAM

            // Null or blank content hides the text view instead of leaving an empty line. The else
            // branch must show it again because a recycled view may have been hidden.
            if (post.content.isNullOrBlank()) {
                currentPost.contentText.hide()
            } else {
                currentPost.contentText.show()
                currentPost.contentText.text = post.content
            }
            currentPost.bindAttachments(post.attachments)

            currentPost.likesText.setOnClickListener(
                PostActionListener(
                    post,
                    currentPost
                )
            )
            currentPost.bindLikes(post)

            // The reply count picks the plural form and is also passed as the format argument, so
            // 1 and 5 replies can get different wording.
            currentPost.commentsText.text =
                currentPost.view.resources.getQuantityString(
                    R.plurals.timeline_card_comments,
                    post.repliesCount,
                    post.repliesCount
                )

            currentPost.likeButton.setImageDrawable(currentPost.getLikeDrawable(post.liked))
            currentPost.likeButton.setOnClickListener(
                PostActionListener(
                    currentPost,
                    post,
                    1
                )
            )
            currentPost.commentButton.setOnClickListener(
                PostActionListener(
                    currentPost,
                    post,
                    2
                )
            )

            currentPost.view.setOnClickListener(PostNavigationListener(post, 0))
            // The complete button is visible only while the post is not completed.
            currentPost.completeButton.setVisible(!post.isCompleted)
            currentPost.completeButton.setOnClickListener(PostNavigationListener(post, 1))
            currentPost.avatarView.setOnClickListener(PostActionListener(currentPost, post, 3))

            // The creation time picks one of three formats. Within the last minute it shows the
            // just-now label; within the last 24 hours, a span such as "3 hours ago" at minute
            // resolution; anything older, a date with the time shown, relative up to a week. A
            // post created 90 seconds ago is past the one-minute cutoff but inside the day cutoff,
            // so it gets the span text.
            ZonedDateTime.from(post.dateCreated)?.let {
                val createdMillis = it.toInstant().toEpochMilli()
                val dayInMillis = ZonedDateTime.now().minusDays(1).toInstant().toEpochMilli()

                val differenceText = if (createdMillis > ZonedDateTime.now().minusMinutes(1).toInstant().toEpochMilli()) {
                    currentPost.view.context.getString(R.string.label_just_now_sync_time).formatText()
                } else if (createdMillis > dayInMillis) {
                    DateUtils.getRelativeTimeSpanString(
                        createdMillis,
                        ZonedDateTime.now().toInstant().toEpochMilli(),
                        DateUtils.MINUTE_IN_MILLIS
                    )
                } else {
                    DateUtils.getRelativeDateTimeString(
                        currentPost.view.context,
                        createdMillis,
                        DateUtils.MINUTE_IN_MILLIS,
                        DateUtils.WEEK_IN_MILLIS,
                        DateUtils.FORMAT_SHOW_TIME
                    )
                }
                currentPost.timeText.text = differenceText
            }
        }
    }

    /**
     * Each type from getItemViewType inflates its own photo layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> AttachmentsViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_challenge_post_one_photo, parent, false),
                presenter,
                actionsSelectedSubject,
                1
            )
            2 -> AttachmentsViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_challenge_post_two_photos, parent, false),
                presenter,
                actionsSelectedSubject,
                0
            )
            3 -> AttachmentsViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_challenge_post_three_photos, parent, false),
                presenter,
                actionsSelectedSubject,
                2
            )
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    /**
     * Lets the holder clear its state through reset before RecyclerView reuses it for another
     * post.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val currentPost = holder as PostViewHolder
        currentPost.reset()
    }
}
