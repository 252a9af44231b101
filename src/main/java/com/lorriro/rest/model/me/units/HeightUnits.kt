/*
 * Height units, stored in JSON as cm or ft.
 */
package com.lorriro.rest.model.me.units

import com.google.gson.annotations.SerializedName

enum class HeightUnits {
    @SerializedName("cm")
    CM,

    @SerializedName("ft")
    FT
}
