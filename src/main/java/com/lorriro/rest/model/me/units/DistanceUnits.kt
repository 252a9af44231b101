/*
 * Distance units, stored in JSON as km or mi.
 */
package com.lorriro.rest.model.me.units

import com.google.gson.annotations.SerializedName

enum class DistanceUnits {
    @SerializedName("km")
    KM,

    @SerializedName("mi")
    MI
}
