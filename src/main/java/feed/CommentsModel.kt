package feed

import app.base.BasePresenter
import app.di.SocialService
import app.inject.AppComponentImpl
import com.lorriro.LorriroApp
import com.lorriro.rest.ResponseException
import com.lorriro.rest.model.enterprise.challenge.ReportPostReason
import com.lorriro.rest.model.ticwall.UserPost
import comments.CommentsView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * The presenter of a post's comments screen: loads the comments and saves the user's new one;
 * deletes or reports a post or comment; the post option handlers drive its view.
 */
class CommentsModel : BasePresenter<CommentsView>() {

    private val service: SocialService = (LorriroApp.instance.appComponent as AppComponentImpl).responseProvider.get()
    private val reports = (LorriroApp.instance.appComponent as AppComponentImpl).postRepository().service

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

    /** Deletes the post or comment; [onDeleted] runs once the backend has dropped it. */
    fun deletePost(postId: String, onDeleted: Action) {
        addDisposable(service.deletePost(postId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onDeleted, Consumer { onError(it) }))
    }

    /** Reports the post or comment with the reason the user gave, as the report screen does: a blank reason is not sent. */
    fun reportPost(postId: String, reason: String, onReported: Action) {
        if (reason.isBlank()) return
        addDisposable(reports.api.reportPost(postId, ReportPostReason(reason))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onReported, Consumer { onError(it) }))
    }

    private fun onError(error: Throwable) {
        (service.errorMapper.mapError(error) as? ResponseException)?.let { view?.showError(it) }
    }
}
