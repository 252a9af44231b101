/*
 * Carries the rewards section of a Gson-parsed config and moves it between Android components as a
 * Parcelable. writeToParcel flattens it into a fixed sequence of five slots: an int for enabled,
 * the reminder's own single int, an int for the reminder flag, then the FAQ string and the points
 * terms string. CREATOR reads the same slots back in the same order, so any field added or moved
 * must change both sides together.
 */
package com.lorriro.remoteconfig.lorriro

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Rewards(

    @SerializedName("enabled")
    val enabled: Boolean,

    @SerializedName("points_expiry_reminder")
    @JvmField val pointsExpiryReminder: PointsExpiryReminder,

    @SerializedName("points_expiry_reminder_enabled")
    val pointsExpiryReminderEnabled: Boolean,

    @SerializedName("faq_url")
    val faqUrl: String,

    @SerializedName("terms_and_conditions_points_url")
    val termsAndConditionsPointsUrl: String

) : Parcelable {

    override fun describeContents() = 0

    /**
     * Booleans go as 1 or 0; on read any nonzero int counts as true.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt((if (enabled) 1 else 0))
        // Nested value is written inline, without a class name header
        pointsExpiryReminder.writeToParcel(dest, flags)
        writeInt((if (pointsExpiryReminderEnabled) 1 else 0))
        writeString(faqUrl)
        writeString(termsAndConditionsPointsUrl)
    }

    /**
     * Writes exactly one int, so inside a Rewards parcel it fills the second slot and needs no
     * class header to be read back.
     */
    data class PointsExpiryReminder(
        @SerializedName("enabled")
        @JvmField val enabled: Boolean = false
    ) : Parcelable {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt((if (enabled) 1 else 0))
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PointsExpiryReminder> =
                object : Parcelable.Creator<PointsExpiryReminder> {
                    override fun createFromParcel(source: Parcel): PointsExpiryReminder =
                        PointsExpiryReminder(source.readInt() != 0)

                    override fun newArray(size: Int): Array<PointsExpiryReminder?> =
                        arrayOfNulls(size)
                }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Rewards> = object : Parcelable.Creator<Rewards> {
            // The two strings are asserted non-null with !!, so a parcel holding a null in either
            // place throws instead of building a Rewards.
            override fun createFromParcel(source: Parcel): Rewards = Rewards(
                source.readInt() != 0,
                PointsExpiryReminder.CREATOR.createFromParcel(source),
                source.readInt() != 0,
                source.readString()!!,
                source.readString()!!
            )
            override fun newArray(size: Int): Array<Rewards?> = arrayOfNulls(size)
        }
    }
}
