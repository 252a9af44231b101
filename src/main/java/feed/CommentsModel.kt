package feed

import app.base.BasePresenter
import app.di.SocialService
import app.inject.AppComponentImpl
import com.lorriro.LorriroApp
import com.lorriro.rest.ResponseException
import com.lorriro.rest.model.ticwall.UserPost
import comments.CommentsView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The presenter of a post's comments screen: loads the comments and saves the user's new one;
 * the post option handlers drive its view.
 */
class CommentsModel : BasePresenter<CommentsView>() {

    private val service: SocialService = (LorriroApp.instance.appComponent as AppComponentImpl).responseProvider.get()

    fun loadComments(postId: String) {
        addDisposable(service.api.getComments(postId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view?.showComments(it.results) }, { onError(it) }))
    }

    /** A blank comment is not sent. */
    fun addComment(postId: String, text: String) {
        if (text.isBlank()) return
        addDisposable(service.api.createComment(postId, UserPost(text))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view?.onCommentAdded(it)
                loadComments(postId)
            }, { onError(it) }))
    }

    private fun onError(error: Throwable) {
        (service.errorMapper.mapError(error) as? ResponseException)?.let { view?.showError(it) }
    }
}
