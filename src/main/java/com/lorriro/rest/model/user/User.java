/*
 * Gson maps the JSON keys onto the private fields. Only the four follow flags have setters, so
 * every other field stays as parsed or as copied from a UserProfile. Parceling goes through
 * GsonParcelCreator in both directions: writeToParcel hands it the whole object, and CREATOR is
 * built for User.class.
 */
package com.lorriro.rest.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lorriro.rest.model.GsonParcelCreator;
import com.lorriro.rest.model.Image;
import com.lorriro.rest.model.me.UserProfile;

import java.util.List;

/**
 * Another user's public profile, with how the signed-in user and this user follow each other.
 * The follow flags change in place when the signed-in user follows, unfollows or answers.
 */
public class User implements Parcelable {

    @SerializedName("id")
    private long id;

    @SerializedName("username")
    private String username;

    @SerializedName("display_name")
    private String displayName;

    @SerializedName("large_avatar_url")
    private String largeAvatarUrl;

    @SerializedName("profile_picture")
    private List<Image> profilePicture;

    @SerializedName("location")
    private String location;

    @SerializedName("organisation_label")
    private String organisationLabel;

    @SerializedName("is_hidden")
    private boolean hidden;

    @SerializedName("is_following")
    private boolean following;

    @SerializedName("is_following_pending")
    private boolean followingPending;

    @SerializedName("is_follower")
    private boolean follower;

    @SerializedName("is_follower_pending")
    private boolean followerPending;

    /**
     * Fields keep their Java defaults until set: 0 for id, null for the strings and the picture
     * list, false for the flags.
     */
    public User() {
    }

    /**
     * The signed-in user seen as a public profile.
     */
    public User(UserProfile profile) {
        // Copies six fields from the profile. profilePicture and organisationLabel stay null, and
        // all four follow flags stay false.
        this.id = profile.getId();
        this.username = profile.getUsername();
        this.displayName = profile.getDisplayName();
        this.largeAvatarUrl = profile.getLargeAvatarUrl();
        this.location = profile.getLocation();
        this.hidden = profile.isHidden();
    }

    public long getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getLargeAvatarUrl() {
        return largeAvatarUrl;
    }

    public List<Image> getProfilePicture() {
        return profilePicture;
    }

    public String getLocation() {
        return location;
    }

    public String getOrganisationLabel() {
        return organisationLabel;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isFollowing() {
        return following;
    }

    public void setIsFollowing(boolean following) {
        this.following = following;
    }

    public boolean isFollowingPending() {
        return followingPending;
    }

    public void setIsFollowingPending(boolean followingPending) {
        this.followingPending = followingPending;
    }

    public boolean isFollower() {
        return follower;
    }

    public void setIsFollower(boolean follower) {
        this.follower = follower;
    }

    public boolean isFollowerPending() {
        return followerPending;
    }

    public void setIsFollowerPending(boolean followerPending) {
        this.followerPending = followerPending;
    }

    @Override
    public int describeContents() {
        // 0, because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags argument is not used; the whole object is written through GsonParcelCreator.
        GsonParcelCreator.write(dest, this);
    }

    /**
     * Must stay paired with writeToParcel, since both sides go through GsonParcelCreator for this
     * class.
     */
    public static final Parcelable.Creator<User> CREATOR = new GsonParcelCreator<>(User.class);
}
