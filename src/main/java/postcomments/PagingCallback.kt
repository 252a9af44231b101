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
        } else {
            viewModel.commentsState.value = CommentsState.Error(value as Throwable)
        }
    }
}
