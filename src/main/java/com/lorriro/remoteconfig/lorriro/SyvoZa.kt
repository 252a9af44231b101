/*
 * Holds seven on/off flags from a Gson-parsed config and parcels them as seven ints, 1 for true
 * and 0 for false. CREATOR reads the seven ints back by position in the constructor's declaration
 * order, so the write list and the read list must match exactly.
 */
package com.lorriro.remoteconfig.lorriro

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SyvoZa(

    @SerializedName("enabled")
    val enabled: Boolean,

    @SerializedName("sleep_enabled")
    val sleepEnabled: Boolean,

    @SerializedName("exercise_enabled")
    val exerciseEnabled: Boolean,

    @SerializedName("food_intake_enabled")
    val foodIntakeEnabled: Boolean,

    @SerializedName("food_information_enabled")
    val foodInformationEnabled: Boolean,

    @SerializedName("weight_enabled")
    val weightEnabled: Boolean,

    @SerializedName("steps_enabled")
    val stepsEnabled: Boolean

) : Parcelable {

    override fun describeContents() = 0

    /**
     * The order is fixed: enabled, sleep, exercise, food intake, food information, weight, steps;
     * moving one write without the matching read would hand flags to the wrong fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt((if (enabled) 1 else 0))
        writeInt((if (sleepEnabled) 1 else 0))
        writeInt((if (exerciseEnabled) 1 else 0))
        writeInt((if (foodIntakeEnabled) 1 else 0))
        writeInt((if (foodInformationEnabled) 1 else 0))
        writeInt((if (weightEnabled) 1 else 0))
        writeInt((if (stepsEnabled) 1 else 0))
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SyvoZa> = object : Parcelable.Creator<SyvoZa> {
            override fun createFromParcel(source: Parcel): SyvoZa = SyvoZa(
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0
            )
            override fun newArray(size: Int): Array<SyvoZa?> = arrayOfNulls(size)
        }
    }
}
