/*
 * Error callback that turns a failure while preparing attachments into an ErrorAddingAttachment
 * state on the view model.
 */
package com.lorriro.feature.newchallenge.post.create

import app.post2.CreatePostViewModel as MakePostViewModel
import app.post2.PostCreationState

class PrepareAttachmentsErrorHandler(private val viewModel: MakePostViewModel) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        // Only the message is kept, with a fixed fallback text when it is null; the new Throwable
        // has no cause.
        viewModel
            .state
            .postValue(PostCreationState.ErrorAddingAttachment(Throwable(throwable.localizedMessage ?: "Error adding attachment")))
    }
}
