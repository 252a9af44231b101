/*
 * Builds either CreatePostViewModel or PostAttachmentViewModel from a shared context and post
 * repository, and throws IllegalArgumentException for any other class.
 */
package app.post2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.challenge.PostAttachmentViewModel
import app.repository.PostRepository

class CreatePostViewModelFactory(private val context: Context, private val postRepository: PostRepository):
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Branch order matters because isAssignableFrom matches supertypes: a request for a common
        // supertype such as ViewModel gets CreatePostViewModel from the first branch.
        return when {
            modelClass.isAssignableFrom(CreatePostViewModel::class.java) -> CreatePostViewModel(context, postRepository)
            modelClass.isAssignableFrom(PostAttachmentViewModel::class.java) -> PostAttachmentViewModel(postRepository)
            else -> throw IllegalArgumentException("Can't find viewmodel for " + modelClass.canonicalName)
        } as T
    }

}
