/*
 * Holds the sign-up help URL from a Gson-parsed config and parcels it as a single string; CREATOR
 * reads that string back and asserts it non-null, so a null in the parcel throws.
 */
package com.lorriro.remoteconfig.lorriro

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SignUp(

    @SerializedName("help_url")
    val helpUrl: String

) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(helpUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SignUp> = object : Parcelable.Creator<SignUp> {
            override fun createFromParcel(source: Parcel): SignUp = SignUp(source.readString()!!)
            override fun newArray(size: Int): Array<SignUp?> = arrayOfNulls(size)
        }
    }
}
