/*
 * Holds a single min value from a Gson-parsed config and parcels it as one int, which CREATOR
 * reads back unchanged.
 */
package com.lorriro.remoteconfig.lorriro

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * min defaults to 0 when a Kotlin caller omits it; the parcel round-trips any Int value as it is.
 */
data class VersionSupport(

    @SerializedName("min")
    val min: Int = 0

) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(min)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VersionSupport> = object : Parcelable.Creator<VersionSupport> {
            override fun createFromParcel(source: Parcel): VersionSupport = VersionSupport(source.readInt())
            override fun newArray(size: Int): Array<VersionSupport?> = arrayOfNulls(size)
        }
    }
}
