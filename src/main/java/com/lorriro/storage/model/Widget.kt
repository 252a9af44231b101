/*
 * Defines the widget row stored in Room and lets it be flattened into and rebuilt from an Android
 * Parcel. writeToParcel writes the fields in declaration order, and WidgetCreator reads them back
 * in exactly that order. Adding, removing or reordering a field therefore needs the same change in
 * both places. CREATOR exposes the reader to the platform.
 */
package com.lorriro.storage.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.lorriro.rest.model.Image

@Entity(tableName = "widget")
data class Widget(
    @PrimaryKey val id: String,
    val widgetType: String,
    val dataFormatId: String,
    val metricId: String,
    val icon: List<Image>?,
    val startValue: Float,
    val goalValue: Float,
    val currentValue: Float,
    val annotation: String,
    val unitsId: String?,
    val recommendation: String?,
    val rangeMin: Float,
    val rangeMax: Float,
    val rangeIncrement: Float,
    val goalLabel: String?,
    var dataFormatName: String?
): Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(widgetType)
        out.writeString(dataFormatId)
        out.writeString(metricId)
        // A leading int marks whether icon is present: null writes only 0, while a list of two
        // images writes 1, then 2, then both images, and the reader mirrors this.
        if (icon == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(icon.size)
            for (image in icon) {
                out.writeParcelable(image, flags)
            }
        }
        out.writeFloat(startValue)
        out.writeFloat(goalValue)
        out.writeFloat(currentValue)
        out.writeString(annotation)
        out.writeString(unitsId)
        out.writeString(recommendation)
        out.writeFloat(rangeMin)
        out.writeFloat(rangeMax)
        out.writeFloat(rangeIncrement)
        out.writeString(goalLabel)
        out.writeString(dataFormatName)
    }

    private class WidgetCreator : Parcelable.Creator<Widget> {

        // Icon entries are taken as read, without a null check
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): Widget =
            Widget(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                when (parcel.readInt()) {
                    // A 0 flag means no count or images follow, so icon comes back null rather
                    // than as an empty list.
                    0 -> null
                    else -> List(parcel.readInt()) {
                        // Each image is read with Widget's class loader, which is used to resolve
                        // the Image class stored in the parcel.
                        parcel.readParcelable<Image>(Widget::class.java.classLoader)
                    } as List<Image>
                },
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readString(),
                parcel.readString()
            )

        override fun newArray(size: Int): Array<Widget?> = arrayOfNulls(size)

    }

    companion object {
        @Suppress("unused")
        @JvmField val CREATOR: Parcelable.Creator<Widget> = Widget.WidgetCreator()
    }

}
