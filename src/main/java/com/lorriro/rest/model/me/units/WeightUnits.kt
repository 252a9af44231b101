/*
 * Weight units, stored in JSON as kg, lb or st.
 */
package com.lorriro.rest.model.me.units

import com.google.gson.annotations.SerializedName

enum class WeightUnits {
    @SerializedName("kg")
    KG,

    @SerializedName("lb")
    LB,

    @SerializedName("st")
    ST
}
