/*
 * Articles as the backend returns them under the results key.
 */
package com.lorriro.rest.model.articles

import com.google.gson.annotations.SerializedName

data class ListArticleResponse(
    @SerializedName("results") val results: List<Article>
)
