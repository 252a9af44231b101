package com.lorriro.rest.model.articles

import com.google.gson.annotations.SerializedName
import com.lorriro.rest.model.Image

/**
 * A content article; [source] is the address of its page.
 */
data class Article(
    @SerializedName("id") val id: String,
    @SerializedName("title") val title: String?,
    @SerializedName("image") val image: List<Image>?,
    @SerializedName("source") val source: String?
)
