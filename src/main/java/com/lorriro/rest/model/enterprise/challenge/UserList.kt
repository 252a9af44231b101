/*
 * One page of community users, with paging.
 */
package com.lorriro.rest.model.enterprise.challenge

import com.google.gson.annotations.SerializedName

data class UserList(
    @SerializedName("items") val items: List<User>,
    @SerializedName("paging") val paging: Paging
)
