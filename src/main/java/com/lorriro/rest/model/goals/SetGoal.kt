/*
 * Request body carrying the new goal value as a float.
 */
package com.lorriro.rest.model.goals

import com.google.gson.annotations.SerializedName

data class SetGoal(
    @SerializedName("value") val value: Float
)
