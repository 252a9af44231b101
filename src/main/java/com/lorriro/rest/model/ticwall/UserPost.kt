package com.lorriro.rest.model.ticwall

import com.google.gson.annotations.SerializedName

/**
 * A new post the user writes.
 */
data class UserPost(
    @SerializedName("content") val content: String
)
