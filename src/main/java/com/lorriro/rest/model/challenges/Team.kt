/*
 * A team on a challenge leaderboard that can travel between Android components as a Parcelable.
 * writeToParcel and CREATOR both go through GsonParcelCreator, so they must change together.
 */
package com.lorriro.rest.model.challenges

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lorriro.rest.model.GsonParcelCreator
import com.lorriro.rest.model.Image

data class Team(
    @SerializedName("id") val id: String?,
    @SerializedName("display_name") val displayName: String?,
    @SerializedName("image") val image: MutableList<Image>,
    @SerializedName("badge_image") val badgeImage: MutableList<Image>?,
    @SerializedName("members_count") val membersCount: Int
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = GsonParcelCreator.write(dest, this)

    companion object {
        // @JvmField exposes CREATOR as a plain static field, which is where Android's Parcelable
        // lookup expects it.
        @JvmField
        val CREATOR: Parcelable.Creator<Team> = GsonParcelCreator(Team::class.java)
    }
}
