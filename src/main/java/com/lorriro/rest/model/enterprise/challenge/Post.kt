package com.lorriro.rest.model.enterprise.challenge

import com.google.gson.annotations.SerializedName
import org.threeten.bp.ZonedDateTime

/**
 * A post on a challenge wall, or a comment on a post. Likes change in place when the user taps
 * like.
 */
data class Post(
    @SerializedName("id") val id: String,
    @SerializedName("user") val user: User,
    @SerializedName("content") val content: String?,
    @SerializedName("likes_count") var likesCount: Int,
    @SerializedName("liked") var liked: Boolean,
    @SerializedName("replies_count") val repliesCount: Int,
    @SerializedName("is_completed") val isCompleted: Boolean,
    @SerializedName("attachments") val attachments: MutableList<UploadedFile>?,
    @SerializedName("date_created") val dateCreated: ZonedDateTime,
    @SerializedName("visibility") val visibility: PostVisibility?
) {
    /**
     * This post as shown in a challenge that is (or is not) completed.
     */
    fun setCompleted(completed: Boolean): Post = copy(isCompleted = completed)
}
