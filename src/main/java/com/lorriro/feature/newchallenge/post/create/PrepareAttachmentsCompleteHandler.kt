/*
 * Completion callback that posts false to the view model's textValidity once attachment
 * preparation has finished.
 */
package com.lorriro.feature.newchallenge.post.create

import app.post2.CreatePostViewModel as MakePostViewModel

class PrepareAttachmentsCompleteHandler(private val viewModel: MakePostViewModel) :() -> Unit{

    override fun invoke() {
        viewModel.textValidity.postValue(false)
    }
}
