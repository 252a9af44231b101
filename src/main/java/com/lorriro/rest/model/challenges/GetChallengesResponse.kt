/*
 * Wraps the list of challenges found under the results key.
 */
package com.lorriro.rest.model.challenges

import com.google.gson.annotations.SerializedName

data class GetChallengesResponse(
    @SerializedName("results") val results: List<Competition>
)
