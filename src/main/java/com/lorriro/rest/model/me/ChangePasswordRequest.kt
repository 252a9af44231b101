/*
 * Request body holding the current password and the new one to change it to.
 */
package com.lorriro.rest.model.me

import com.google.gson.annotations.SerializedName

data class ChangePasswordRequest(
    @SerializedName("current_password") val currentPassword: String,
    @SerializedName("new_password") val newPassword: String
)
