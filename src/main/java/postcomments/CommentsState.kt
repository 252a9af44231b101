package postcomments

/** The comments of a post: loading, loaded or failed. */
sealed class CommentsState {
    object Loading : CommentsState()
    class Success(val comments: List<PostModel>?) : CommentsState()
    class Error(val throwable: Throwable) : CommentsState()
}
