package com.lorriro.rest.model.me.units

import com.google.gson.annotations.SerializedName

/**
 * The units the user chose to see heights, weights and distances in.
 */
data class UserAccountUnits(
    @SerializedName("height_unit") val heightUnit: HeightUnits,
    @SerializedName("weight_unit") val weightUnit: WeightUnits,
    @SerializedName("distance_unit") val distanceUnit: DistanceUnits
)
