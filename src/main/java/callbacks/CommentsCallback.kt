/*
 * Maps each post of a received PostsList to a PostModel carrying the current user's id, stores
 * that list on the view model, then emits it as a success state.
 */
package callbacks

import com.lorriro.rest.model.enterprise.challenge.PostsList
import io.reactivex.functions.Consumer
import postcomments.CommentsState
import postcomments.PostCommentsViewModel
import postcomments.PostModel

/**
 * Keeps the loaded comments on the view model and shows them.
 */
class CommentsCallback(private val viewModel: PostCommentsViewModel) : Consumer<PostsList> {

    override fun accept(postsList: PostsList) {
        val comments = postsList.items.map { PostModel(it, viewModel.postModel.currentUserId) }
        viewModel.comments = comments
        viewModel.commentsState.value = CommentsState.Success(comments)
    }
}
