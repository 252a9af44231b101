/*
 * Holds the state of a post's comments screen: LiveData for the post, comments and liked state,
 * plus a CompositeDisposable. That disposable collects the fetch and paging subscriptions and is
 * disposed in onCleared. Results arrive through CommentsCallback and PagingCallback, each of which
 * is given this view model.
 */
package postcomments

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import callbacks.CommentsCallback
import com.lorriro.rest.model.enterprise.challenge.Post
import app.challenge.ErrorLogConsumer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import login2.UserSessionManager
import app.repository.PostRepository

class PostCommentsViewModel(
    val post: Post,
    private val postRepository: PostRepository,
    loginManager: UserSessionManager
) : ViewModel() {
    private val disposables = CompositeDisposable()
    val postState = MutableLiveData<PostModel>()
    val commentsState = MutableLiveData<CommentsState>()
    val likedState = MutableLiveData<Boolean>()
    var comments: List<PostModel>? = null

    /**
     * Built once from the constructor's post and the signed-in user's id.
     */
    var postModel = PostModel(post, loginManager.getUserId())

    override fun onCleared() {
        disposables.dispose()
    }

    fun fetchComments(post: Post) {
        postRepository.fetchComments(post.id)
            .subscribe(CommentsCallback(this), ErrorLogConsumer.ERROR_HANDLER_0)
            .run(disposables::add)
    }

    fun loadCommentsPaged() {
        postRepository.loadComments(post.id)
            .subscribe(PagingCallback(this, 0), PagingCallback(this, 1), Functions.EMPTY_ACTION, Functions.emptyConsumer())
            .run(disposables::add)
    }

    fun toggleLike(post: Post) {
        // The count is adjusted from the old liked value before that value is flipped. For
        // example, liked true with 10 likes becomes liked false with 9.
        post.likesCount = if (post.liked) post.likesCount - 1 else post.likesCount + 1
        post.liked = !post.liked
    }
}
