/*
 * Who may see a post, mapped from the JSON strings everyone or team.
 */
package com.lorriro.rest.model.enterprise.challenge

import com.google.gson.annotations.SerializedName

enum class PostVisibility {
    @SerializedName("everyone")
    EVERYONE,

    @SerializedName("team")
    TEAM
}
