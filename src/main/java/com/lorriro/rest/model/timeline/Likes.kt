package com.lorriro.rest.model.timeline

import com.google.gson.annotations.SerializedName

/**
 * The like state of an item; [toggle] gives the state a tap on it changes to.
 */
data class Likes(
    @SerializedName("liked") val liked: Boolean
) {
    fun toggle(): Boolean = !liked
}
