/*
 * Maps one challenge from the challenges backend through Gson annotations and carries it between
 * Android components as a Parcelable. Start and end stay as raw strings and are parsed into
 * ZonedDateTime on each call. hasStarted, hasEnded and isActive build on those parses and on the
 * current clock. Parceling goes through GsonParcelCreator in both directions.
 */
package com.lorriro.rest.model.challenges;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lorriro.rest.model.GsonParcelCreator;
import com.lorriro.rest.model.Image;

import org.threeten.bp.ZonedDateTime;

import java.util.ArrayList;
import java.util.List;

/**
 * A challenge as the challenges backend returns it. Start and end arrive as ISO-8601 text.
 */
public class Competition implements Parcelable {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("type")
    private ChallengeType type;

    @SerializedName("description_formatted")
    private String descriptionFormatted;

    @SerializedName("progress_label")
    private String progressLabel;

    @SerializedName("start_date")
    private String startDate;

    @SerializedName("end_date")
    private String endDate;

    @SerializedName("joined")
    private boolean joined;

    @SerializedName("participants_count")
    private int participantsCount;

    @SerializedName("image")
    private List<Image> image;

    @SerializedName("metric")
    private String metric;

    @SerializedName("dataformat")
    private String dataformat;

    @SerializedName("tracker")
    private String tracker;

    @SerializedName("tracker_sync_status")
    private String trackerSyncStatus;

    @SerializedName("team_score")
    private TeamScore teamScore;

    @SerializedName("current_round")
    private Round currentRound;

    @SerializedName("rounds")
    private List<Round> rounds;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ChallengeType getType() {
        return type;
    }

    public String getDescriptionFormatted() {
        return descriptionFormatted;
    }

    public String getProgressLabel() {
        return progressLabel;
    }

    /**
     * Parses on every call, with no caching. Text that is not an ISO-8601 zoned date-time makes it
     * throw DateTimeParseException.
     */
    public ZonedDateTime getStartDateTime() {
        return ZonedDateTime.parse(startDate);
    }

    public ZonedDateTime getEndDateTime() {
        return ZonedDateTime.parse(endDate);
    }

    public boolean isJoined() {
        return joined;
    }

    public int getParticipantsCount() {
        return participantsCount;
    }

    public List<Image> getImage() {
        return image;
    }

    public String getMetric() {
        return metric;
    }

    public String getDataformat() {
        return dataformat;
    }

    public String dataFormat() {
        return dataformat;
    }

    public String getTracker() {
        return tracker;
    }

    public String getTrackerSyncStatus() {
        return trackerSyncStatus;
    }

    public TeamScore getTeamScore() {
        return teamScore;
    }

    public Round getCurrentRound() {
        return currentRound;
    }

    /**
     * Never returns null. A missing rounds list yields a new empty list, so adding to the result
     * does not change this object.
     */
    public List<Round> getRounds() {
        return rounds != null ? rounds : new ArrayList<>();
    }

    /**
     * Includes the start: at the exact start instant, now is not before it, so this is already
     * true.
     */
    public boolean hasStarted() {
        return !ZonedDateTime.now().isBefore(getStartDateTime());
    }

    /**
     * Strict comparison: at the exact end instant this is still false, so the end instant still
     * counts as active.
     */
    public boolean hasEnded() {
        return ZonedDateTime.now().isAfter(getEndDateTime());
    }

    /**
     * Reads the clock and parses the start first. It reads the clock again and parses the end only
     * when the challenge has started.
     */
    public boolean isActive() {
        return hasStarted() && !hasEnded();
    }

    /**
     * Only TEAM counts here. TEAM_VS_TEAM and a null type both give false.
     */
    public boolean isTeamChallenge() {
        return type == ChallengeType.TEAM;
    }

    public boolean isTeamVsTeamChallenge() {
        return type == ChallengeType.TEAM_VS_TEAM;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        GsonParcelCreator.write(dest, this);
    }

    /**
     * Android looks up this static CREATOR field to rebuild the object, so it and writeToParcel
     * must stay paired.
     */
    public static final Parcelable.Creator<Competition> CREATOR = new GsonParcelCreator<>(Competition.class);

    /**
     * One scoring round of a challenge; leaderboards are requested per round.
     */
    public static class Round {

        /**
         * Round ids are numeric longs, unlike the challenge's own string id.
         */
        @SerializedName("id")
        private long id;

        public long getId() {
            return id;
        }
    }
}
