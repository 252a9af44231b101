/*
 * Carries an optional challenge id, challenge type, post id and serialized post to the create-post
 * screen through hand-written Parcelable code. writeToParcel and the creator's createFromParcel
 * must handle the fields in the same order: challengeId, a presence int, the type name only when
 * present, then postId and serializedPost.
 */
package com.lorriro.feature.newchallenge.post.create

import android.os.Parcel
import android.os.Parcelable
import com.lorriro.rest.model.challenges.ChallengeType

/** Data class for passing data to CreatePost screen */
data class CreatePostParams(
    val challengeId: String? = null,

    val challengeType: ChallengeType? = null,

    val postId: String? = null,

    @JvmField val serializedPost: String? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(challengeId)

        // challenge type may be null, so a flag tells whether its name follows
        if (challengeType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(challengeType.name)
        }

        out.writeString(postId)
        out.writeString(serializedPost)
    }

    private class ParamsCreator : Parcelable.Creator<CreatePostParams> {
        override fun createFromParcel(parcel: Parcel): CreatePostParams {
            // Reads follow the write order exactly, and the type name is read only when the flag
            // is nonzero; valueOf throws if the stored name matches no ChallengeType constant.
            return CreatePostParams(
                challengeId = parcel.readString(),
                challengeType = if (parcel.readInt() == 0) null else ChallengeType.valueOf(parcel.readString()),
                postId = parcel.readString(),
                serializedPost = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<CreatePostParams?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android requires to rebuild Parcelable
         * objects.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CreatePostParams> = ParamsCreator()
    }
}
