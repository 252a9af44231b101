package com.lorriro.rest.model.ticwall

import com.google.gson.annotations.SerializedName
import com.lorriro.rest.model.enterprise.challenge.UploadedFile

/**
 * A post or comment on a wall, with its author, its likes (and whether the user likes it), how
 * many comments it has and the files attached to it.
 */
data class Post(
    @SerializedName("id") val id: String,
    @SerializedName("user") val user: Poster,
    @SerializedName("content") val content: String?,
    @SerializedName("likes_count") var likesCount: Int = 0,
    @SerializedName("liked") var liked: Boolean = false,
    @SerializedName("replies_count") var repliesCount: Int = 0,
    @SerializedName("attachments") val attachments: List<UploadedFile>? = null
)
