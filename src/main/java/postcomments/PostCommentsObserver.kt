/*
 * Pushes LiveData updates into the PostCommentsFragment's binding. The cast chosen by observerId
 * must match the LiveData this observer is attached to; otherwise onChanged throws
 * ClassCastException.
 */
package postcomments

import androidx.lifecycle.Observer
import androidx.paging.PagedList
import com.cigna.bodyandmind.R
import com.lorriro.feature.newchallenge.post.comments.PostCommentsFragment
import views.RecyclerUtils

// observerId 0 renders the post, any other id renders the comments state
class PostCommentsObserver(private val fragment: PostCommentsFragment, private val observerId: Int) : Observer<Any> {

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(it: Any?) {
        when (observerId) {
            0 -> {
                val postModel = it as PostModel
                fragment.binding.postView.setPost(postModel)
            }
            else -> {
                val commentsState = it as CommentsState
                when (commentsState) {
                    // While loading, the comments list shows five skeleton rows built from the
                    // participant skeleton layout.
                    CommentsState.Loading -> RecyclerUtils.showSkeleton(
                        fragment.binding.comments,
                        R.layout.skeleton_item_challenge_participant,
                        5
                    )
                    is CommentsState.Success -> {
                        // The skeleton is removed before data is shown. The as? cast turns a
                        // comments value that is not a PagedList into null for submitList.
                        RecyclerUtils.hideSkeleton(fragment.binding.comments)
                        (fragment.binding.comments.adapter as PostCommentsFragment.CommentsAdapter)
                            .submitList(commentsState.comments as? PagedList<PostModel>)
                    }
                    is CommentsState.Error -> RecyclerUtils.hideSkeleton(fragment.binding.comments)
                }
            }
        }
    }
}
