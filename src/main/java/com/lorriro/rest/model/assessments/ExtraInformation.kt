/*
 * Extra information block of health risk results: its nullable title.
 */
package com.lorriro.rest.model.assessments

import com.google.gson.annotations.SerializedName

data class ExtraInformation(
    @SerializedName("title") val title: String?
)
