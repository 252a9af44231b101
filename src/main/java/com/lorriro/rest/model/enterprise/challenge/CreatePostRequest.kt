package com.lorriro.rest.model.enterprise.challenge

import com.google.gson.annotations.SerializedName

/**
 * A new post (or comment) with the files uploaded for it.
 */
data class CreatePostRequest(
    @SerializedName("content") val content: String,
    @SerializedName("visibility") val visibility: PostVisibility?,
    @SerializedName("attachments") val attachments: List<UploadedFile>
)
