/*
 * One page of posts or comments, with paging for requesting more.
 */
package com.lorriro.rest.model.enterprise.challenge

import com.google.gson.annotations.SerializedName

data class PostsList(
    @SerializedName("items") val items: List<Post>,
    @SerializedName("paging") val paging: Paging
)
