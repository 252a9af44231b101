/*
 * Carries the single sign-on section of a Gson-parsed config and passes it between Android
 * components as a Parcelable. The parcel layout is an int for enabled, the base and redirect URL
 * strings, then one int from each nested provider object, written by that object's own
 * writeToParcel without a class header. CREATOR reads in the same order, handing the shared parcel
 * to each nested CREATOR so the read position moves past that provider's int. Both sides must stay
 * in step when fields change.
 */
package com.lorriro.remoteconfig.lorriro

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SSO(

    @SerializedName("enabled")
    val enabled: Boolean,

    @SerializedName("base_url")
    val baseUrl: String,

    @SerializedName("redirect_url")
    val redirectUrl: String,

    @SerializedName("facebook")
    val facebook: Facebook,

    @SerializedName("apple")
    val apple: Apple

) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt((if (enabled) 1 else 0))
        writeString(baseUrl)
        writeString(redirectUrl)
        // Nested values are written inline, without a class name header
        facebook.writeToParcel(dest, flags)
        apple.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SSO> = object : Parcelable.Creator<SSO> {
            // Each nested CREATOR consumes exactly one int, so the two provider flags come back in
            // the order they were written; swapping the two reads would silently swap the flags.
            override fun createFromParcel(source: Parcel): SSO = SSO(
                source.readInt() != 0,
                source.readString()!!,
                source.readString()!!,
                Facebook.CREATOR.createFromParcel(source),
                Apple.CREATOR.createFromParcel(source)
            )
            override fun newArray(size: Int): Array<SSO?> = arrayOfNulls(size)
        }
    }

    /**
     * The false default applies only when a Kotlin caller omits the argument; the parcel always
     * carries an explicit 0 or 1.
     */
    data class Facebook(

        @SerializedName("enabled")
        val enabled: Boolean = false

    ) : Parcelable {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt((if (enabled) 1 else 0))
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Facebook> = object : Parcelable.Creator<Facebook> {
                override fun createFromParcel(source: Parcel): Facebook = Facebook(source.readInt() != 0)
                override fun newArray(size: Int): Array<Facebook?> = arrayOfNulls(size)
            }
        }
    }

    data class Apple(

        @SerializedName("enabled")
        val enabled: Boolean = false

    ) : Parcelable {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt((if (enabled) 1 else 0))
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Apple> = object : Parcelable.Creator<Apple> {
                override fun createFromParcel(source: Parcel): Apple = Apple(source.readInt() != 0)
                override fun newArray(size: Int): Array<Apple?> = arrayOfNulls(size)
            }
        }
    }
}
