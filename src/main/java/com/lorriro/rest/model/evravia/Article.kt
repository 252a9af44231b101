package com.lorriro.rest.model.evravia

import com.google.gson.annotations.SerializedName

/**
 * Content fetched by address; [source] is its text.
 */
data class Article(
    @SerializedName("source") val source: String?
)
