/*
 * Parcels the user's diabetes details through GsonParcelCreator. writeToParcel hands the whole
 * object to its write, and CREATOR is a GsonParcelCreator built for this class, so both directions
 * share one helper.
 */
package com.lorriro.rest.model.me

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lorriro.rest.model.GsonParcelCreator

/**
 * The user's diabetes medication and last HbA1c, as a percentage.
 */
data class DiabetesInfo(
    @SerializedName("medication") val medication: List<DiabetesMedicationType>,
    @SerializedName("hba1c") val hba1c: Float
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = GsonParcelCreator.write(dest, this)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DiabetesInfo> = GsonParcelCreator(DiabetesInfo::class.java)
    }
}
