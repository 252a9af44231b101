/*
 * Author of a wall post; the JSON username maps to userName, and displayName may be null.
 */
package com.lorriro.rest.model.ticwall

import com.google.gson.annotations.SerializedName

data class Poster(
    @SerializedName("id") val id: Long,
    @SerializedName("username") val userName: String?,
    @SerializedName("display_name") val displayName: String? = null
)
