package com.lorriro.remoteconfig.lorriro

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Parcel layout is two boolean ints, the post count as a value, a long, then the two card flags as values.
 */
data class Timeline(

    @SerializedName("carousel_enabled")
    val carouselEnabled: Boolean,

    @SerializedName("weekly_target_enabled")
    val valsaRaEnabled: Boolean,

    @SerializedName("carousel_number_of_posts")
    val carouselNumberOfPosts: Long?,

    @SerializedName("max_cache_seconds")
    val maxCacheSeconds: Long

) : Parcelable {

    /** Whether home shows a timeline card before the main card; null when the config leaves it out. */
    @SerializedName("show_leading_card")
    var showLeadingCard: Boolean? = null
        private set

    /** Whether home shows a timeline card after the main card; null when the config leaves it out. */
    @SerializedName("show_trailing_card")
    var showTrailingCard: Boolean? = null
        private set

    /** The most posts the home carousel shows; null when the config leaves it out. */
    val carouselLimit: Long?
        get() = carouselNumberOfPosts

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt((if (carouselEnabled) 1 else 0))
        writeInt((if (valsaRaEnabled) 1 else 0))
        // The post count goes as a value (it may be absent), the cache seconds as a long.
        writeValue(carouselNumberOfPosts)
        writeLong(maxCacheSeconds)
        writeValue(showLeadingCard)
        writeValue(showTrailingCard)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Timeline> = object : Parcelable.Creator<Timeline> {
            override fun createFromParcel(source: Parcel): Timeline = Timeline(
                source.readInt() != 0,
                source.readInt() != 0,
                source.readValue(Long::class.java.classLoader) as Long?,
                source.readLong()
            ).apply {
                showLeadingCard = source.readValue(Boolean::class.java.classLoader) as Boolean?
                showTrailingCard = source.readValue(Boolean::class.java.classLoader) as Boolean?
            }
            override fun newArray(size: Int): Array<Timeline?> = arrayOfNulls(size)
        }
    }
}
