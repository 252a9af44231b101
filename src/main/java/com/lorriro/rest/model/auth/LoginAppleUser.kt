/*
 * Gson-mapped user details that pair a structured name with an email.
 */
package com.lorriro.rest.model.auth

import com.google.gson.annotations.SerializedName

data class LoginAppleUser(
    @SerializedName("name")
    val name: LoginAppleUserName,
    @SerializedName("email")
    val email: String
)
