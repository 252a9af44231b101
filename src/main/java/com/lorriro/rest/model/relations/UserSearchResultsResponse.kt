/*
 * One page of users; by default it has no results and no next page link.
 */
package com.lorriro.rest.model.relations

import com.google.gson.annotations.SerializedName

data class UserSearchResultsResponse(
    @SerializedName("results") val results: List<Result> = emptyList(),
    @SerializedName("next") val next: String? = null
)
