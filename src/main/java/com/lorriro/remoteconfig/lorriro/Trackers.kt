package com.lorriro.remoteconfig.lorriro

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Trackers(

    @SerializedName("support_email")
    val supportEmail: String,

    @SerializedName("support_phone_number")
    val supportPhoneNumber: String,

    @SerializedName("samsung_health")
    val syvoZa: SyvoZa

) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(supportEmail)
        writeString(supportPhoneNumber)
        // Nested value is written inline, without a class name header
        syvoZa.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Trackers> = object : Parcelable.Creator<Trackers> {
            // SyvoZa is read last, after both strings, to match writeToParcel. Its seven
            // ints follow the phone number directly.
            override fun createFromParcel(source: Parcel): Trackers = Trackers(
                source.readString()!!,
                source.readString()!!,
                SyvoZa.CREATOR.createFromParcel(source)
            )
            override fun newArray(size: Int): Array<Trackers?> = arrayOfNulls(size)
        }
    }
}
