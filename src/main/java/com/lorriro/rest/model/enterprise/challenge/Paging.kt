/*
 * The page number and whether a further page exists after it.
 */
package com.lorriro.rest.model.enterprise.challenge

import com.google.gson.annotations.SerializedName

data class Paging(
    @SerializedName("page") val page: Int,
    @SerializedName("has_more") val hasMore: Boolean
)
