/*
 * Gson wrapper whose results list holds the wall posts of a response.
 */
package com.lorriro.rest.model.ticwall

import com.google.gson.annotations.SerializedName

data class TwResponse(
    @SerializedName("results") val results: List<Post>
)
