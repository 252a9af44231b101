/*
 * Extra challenge settings; postsAllowed is null when the key is missing.
 */
package com.lorriro.rest.model.enterprise.challenge

import com.google.gson.annotations.SerializedName

data class ChallengeMeta(
    @SerializedName("posts_allowed") val postsAllowed: Boolean?
)
