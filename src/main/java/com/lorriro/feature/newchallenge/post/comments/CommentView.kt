/*
 * Shows a comment with the post layout, hiding the post-only controls after the parent fills them.
 */
package com.lorriro.feature.newchallenge.post.comments

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.lorriro.feature.newchallenge.post.PostView
import postcomments.PostModel

class CommentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    PostView(context, attrs, defStyleAttr) {

    override fun setPost(postModel: PostModel) {
        // super runs first, because it makes these views visible again.
        super.setPost(postModel)
        binding.visibilityLabel.visibility = View.GONE
        binding.commentImage.visibility = View.GONE
        binding.commentsCount.visibility = View.GONE
    }
}
