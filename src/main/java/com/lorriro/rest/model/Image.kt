package com.lorriro.rest.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One size of a picture; a picture comes as a list of sizes and views pick the nearest one.
 */
data class Image(
    @SerializedName("url") val url: String?,
    @SerializedName("width") val width: Int,
    @SerializedName("height") val height: Int
) : Parcelable {

    val src: String?
        get() = url

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeInt(width)
        dest.writeInt(height)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Image> = object : Parcelable.Creator<Image> {
            override fun createFromParcel(source: Parcel): Image =
                Image(source.readString(), source.readInt(), source.readInt())

            override fun newArray(size: Int): Array<Image?> = arrayOfNulls(size)
        }
    }
}
