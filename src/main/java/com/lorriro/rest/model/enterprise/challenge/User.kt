/*
 * A community user. The extra constructor widens an Int id to the Long used by the primary
 * constructor and the JSON, so callers holding Int ids can build one.
 */
package com.lorriro.rest.model.enterprise.challenge

import com.google.gson.annotations.SerializedName
import com.lorriro.rest.model.Image

data class User(
    @SerializedName("display_name") val displayName: String?,
    @SerializedName("profile_picture") val profilePicture: List<Image>?,
    @SerializedName("username") val userName: String?,
    @SerializedName("id") val id: Long
) {
    constructor(displayName: String?, profilePicture: List<Image>?, userName: String?, id: Int) :
        this(displayName, profilePicture, userName, id.toLong())
}
