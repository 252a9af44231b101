/*
 * A habit of an action plan as Gson reads it: id, name, and a nullable icon and description.
 */
package com.lorriro.rest.model.lanmetix

import com.google.gson.annotations.SerializedName

data class Habit(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("icon") val icon: String?,
    @SerializedName("description") val description: String? = null
)
