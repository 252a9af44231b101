package com.lorriro.rest.model.relations

import com.google.gson.annotations.SerializedName

/**
 * A user in a followers, following, follow-request or search list.
 */
data class Result(
    @SerializedName("id") val id: Long,
    @SerializedName("username") val username: String?,
    @SerializedName("display_name") val displayName: String?,
    @SerializedName("large_avatar_url") val largeAvatarUrl: String?
)
