/*
 * Gson wrapper holding the topics under the "results" key.
 */
package com.lorriro.rest.model.topics

import com.google.gson.annotations.SerializedName

data class TopicsList(
    @SerializedName("results") val results: List<Topic>
)
