/*
 * Holds the user's stress level and parcels it by hand as a single int.
 */
package com.lorriro.rest.model.me

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class StressInfo(
    @SerializedName("stress_level") val stressLevel: Int
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // createFromParcel reads back exactly this one int, so any added field must be written and
        // read in matching order.
        dest.writeInt(stressLevel)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StressInfo> = object : Parcelable.Creator<StressInfo> {
            override fun createFromParcel(source: Parcel): StressInfo = StressInfo(source.readInt())

            override fun newArray(size: Int): Array<StressInfo?> = arrayOfNulls(size)
        }
    }
}
