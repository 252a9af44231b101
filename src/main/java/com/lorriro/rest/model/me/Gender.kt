package com.lorriro.rest.model.me

import com.google.gson.annotations.SerializedName

/**
 * The string is what the profile JSON holds and what the focus areas query takes.
 */
enum class Gender(private val value: String) {
    @SerializedName("male")
    MALE("male"),

    @SerializedName("female")
    FEMALE("female"),

    @SerializedName("other")
    OTHER("other");

    override fun toString(): String {
        return value
    }
}
