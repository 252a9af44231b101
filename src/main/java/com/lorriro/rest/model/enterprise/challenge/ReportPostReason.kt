/*
 * Request body giving the reason text for reporting a post.
 */
package com.lorriro.rest.model.enterprise.challenge

import com.google.gson.annotations.SerializedName

data class ReportPostReason(
    @SerializedName("reason") val reason: String
)
