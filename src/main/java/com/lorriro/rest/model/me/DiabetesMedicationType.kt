/*
 * Diabetes medication kinds, read from and written to JSON as oral and insulin.
 */
package com.lorriro.rest.model.me

import com.google.gson.annotations.SerializedName

enum class DiabetesMedicationType {
    @SerializedName("oral")
    ORAL,

    @SerializedName("insulin")
    INSULIN
}
