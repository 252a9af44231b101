package app.post

import android.view.View
import android.widget.PopupMenu
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import app.challenge.ErrorLogConsumer
import app.inject.AppComponentImpl
import com.cigna.bodyandmind.R
import com.lorriro.LorriroApp
import com.lorriro.feature.newchallenge.post.PostView
import com.lorriro.feature.newchallenge.post.comments.CommentView
import com.lorriro.feature.newchallenge.post.comments.PostCommentsFragment
import postcomments.PostModel

/**
 * The delete or report menu of a post card on the comments screen: report opens the report screen
 * for the post's id, delete removes the post (or, on a comment card, the comment) and hides the card
 * (a comment's screen lists its comments again).
 */
fun PostMenuListener(view: PostView, model: PostModel) = PopupMenu.OnMenuItemClickListener { item ->
    val post = model.post
    when (item.itemId) {
        R.id.menu_report -> {
            Navigation.findNavController(view).navigate(R.id.action_global_report_post, bundleOf("postId" to post.id))
            true
        }
        R.id.menu_delete -> {
            val repository = (LorriroApp.instance.appComponent as AppComponentImpl).postRepository()
            val delete = if (view is CommentView) repository.service.deletePostComment(post.id) else repository.service.deleteChallengePost(post.id)
            delete.subscribeOn(repository.subscribeScheduler)
                .observeOn(repository.observeScheduler)
                .subscribe({
                    // A comment's screen loads its comments again: the card goes and the post above counts them anew.
                    val comments = (view.actionListener as? PostCommentsFragment)?.viewModel
                    if (view is CommentView && comments != null) comments.loadCommentsPaged() else view.visibility = View.GONE
                }, ErrorLogConsumer.ERROR_HANDLER_3)
            true
        }
        else -> false
    }
}
