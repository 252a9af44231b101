/*
 * Gson model of an icons result holding only its nullable small URL.
 */
package com.lorriro.rest.model.icons

import com.google.gson.annotations.SerializedName

data class Result(
    @SerializedName("small_url") val smallUrl: String?
)
