/*
 * Gson body carrying one access token under the "access_token" key.
 */
package com.lorriro.rest.model.user

import com.google.gson.annotations.SerializedName

data class MergeFacebookRequest(
    @SerializedName("access_token") val accessToken: String
)
