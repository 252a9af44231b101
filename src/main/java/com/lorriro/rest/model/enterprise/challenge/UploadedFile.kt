package com.lorriro.rest.model.enterprise.challenge

import com.google.gson.annotations.SerializedName

/**
 * A file attached to a post: [type] says how [info] (JSON text) is to be read, e.g. "image".
 */
data class UploadedFile(
    @SerializedName("type") val type: String,
    @SerializedName("info") val info: String
)
