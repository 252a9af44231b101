package com.lorriro.rest.model.data

import com.google.gson.annotations.SerializedName

/**
 * Units of measured values; [value] is the unit id on the wire.
 */
enum class MetricUnit(val value: String) {
    @SerializedName("meters")
    DISTANCE_METERS("meters"),

    @SerializedName("hours")
    DURATION_HOURS("hours"),

    @SerializedName("minutes")
    DURATION_MINUTES("minutes"),

    @SerializedName("seconds")
    DURATION_SECONDS("seconds"),

    @SerializedName("kcal")
    KCALORIES("kcal"),

    @SerializedName("meters_per_second")
    SPEED_METERS_PER_SECOND("meters_per_second"),

    @SerializedName("kg")
    WEIGHT_KG("kg"),

    @SerializedName("st")
    WEIGHT_ST("st");

    companion object {
        /**
         * The unit with this id, or null for a null or unknown id.
         */
        @JvmStatic
        fun fromString(value: String?): MetricUnit? = values().firstOrNull { it.value == value }
    }
}
