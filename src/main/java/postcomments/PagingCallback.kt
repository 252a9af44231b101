package postcomments

import androidx.paging.PagedList
import io.reactivex.functions.Consumer

/**
 * Kind 0 shows each new paged list of comments, any other kind shows the failure.
 */
class PagingCallback(private val viewModel: PostCommentsViewModel, private val kind: Int) : Consumer<Any> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any) {
        if (kind == 0) {
            viewModel.commentsState.value = CommentsState.Success(value as PagedList<PostModel>)
            // The post above the comments counts the comments as loaded now (one just added too).
            viewModel.postModel = viewModel.postModel.copy(post = viewModel.postModel.post.copy(repliesCount = value.size))
            viewModel.postState.value = viewModel.postModel
        } else {
            viewModel.commentsState.value = CommentsState.Error(value as Throwable)
        }
    }
}
