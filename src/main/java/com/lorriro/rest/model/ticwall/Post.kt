package com.lorriro.rest.model.ticwall

import com.google.gson.annotations.SerializedName

/**
 * A post or comment on a wall, with its author.
 */
data class Post(
    @SerializedName("id") val id: String,
    @SerializedName("user") val user: Poster,
    @SerializedName("content") val content: String?
)
