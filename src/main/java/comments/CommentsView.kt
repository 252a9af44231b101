package comments

import app.base.BaseView
import com.lorriro.rest.model.ticwall.Post

/**
 * The comments screen of a post, as its presenters and click handlers drive it.
 */
interface CommentsView : BaseView {

    fun setLiked(liked: Boolean)

    fun showPostOptions(post: Post)

    fun showOwnPostOptions(post: Post)

    fun onReportPost(post: Post)

    fun onDeletePost(post: Post, position: Int)

    /** The post's comments, oldest first. */
    fun showComments(comments: List<Post>)

    /** The comment the user wrote is saved. */
    fun onCommentAdded(comment: Post)
}
