/*
 * Gson model of a topic: a required id and optional title.
 */
package com.lorriro.rest.model.topics

import com.google.gson.annotations.SerializedName

data class Topic(
    @SerializedName("id") val id: String,
    @SerializedName("title") val title: String?
)
