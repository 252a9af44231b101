/*
 * Holds two account-edit permissions from a Gson-parsed config and parcels them as two ints, email
 * first and then password; CREATOR reads them back in that order, treating any nonzero int as
 * true.
 */
package com.lorriro.remoteconfig.lorriro

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UserProfile(

    @SerializedName("allow_change_email")
    @JvmField val allowChangeEmail: Boolean,

    @SerializedName("allow_change_password")
    val allowChangePassword: Boolean

) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt((if (allowChangeEmail) 1 else 0))
        writeInt((if (allowChangePassword) 1 else 0))
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserProfile> = object : Parcelable.Creator<UserProfile> {
            override fun createFromParcel(source: Parcel): UserProfile = UserProfile(
                source.readInt() != 0,
                source.readInt() != 0
            )
            override fun newArray(size: Int): Array<UserProfile?> = arrayOfNulls(size)
        }
    }
}
