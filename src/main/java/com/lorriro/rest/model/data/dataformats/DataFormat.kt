package com.lorriro.rest.model.data.dataformats

import com.google.gson.annotations.SerializedName

/**
 * The kind of data a data point, widget or challenge counts; [value] is its id on the wire.
 */
enum class DataFormat(val value: String) {
    @SerializedName("steps")
    STEPS("steps"),

    @SerializedName("run")
    RUN("run"),

    @SerializedName("cycling")
    CYCLING("cycling"),

    @SerializedName("hiking")
    HIKING("hiking"),

    @SerializedName("sleep")
    SLEEP("sleep"),

    @SerializedName("weight")
    WEIGHT("weight"),

    @SerializedName("hba1c")
    HBA1C("hba1c");

    companion object {
        /**
         * The format with this id, or null for a null or unknown id.
         */
        @JvmStatic
        fun fromString(value: String?): DataFormat? = values().firstOrNull { it.value == value }
    }
}
