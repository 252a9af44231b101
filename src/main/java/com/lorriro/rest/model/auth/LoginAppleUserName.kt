/*
 * Gson-mapped name parts, each declared as a non-null String, so all three must be given at
 * construction.
 */
package com.lorriro.rest.model.auth

import com.google.gson.annotations.SerializedName

data class LoginAppleUserName(
    @SerializedName("firstName")
    val firstName: String,
    @SerializedName("middleName")
    val middleName: String,
    @SerializedName("lastName")
    val lastName: String
)
