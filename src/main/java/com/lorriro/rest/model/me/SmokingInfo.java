/*
 * Carries the smoking details as a nullable count and a nullable quit date, and parcels them by
 * hand, field by field.
 */
package com.lorriro.rest.model.me;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.threeten.bp.LocalDate;

/**
 * How many cigarettes a day the user smokes and the day the user means to stop.
 */
public class SmokingInfo implements Parcelable {

    @SerializedName("cigarettes_per_day")
    private Integer cigarettesPerDay;

    @SerializedName("stopping")
    private LocalDate stopping;

    public SmokingInfo(Integer cigarettesPerDay, LocalDate stopping) {
        this.cigarettesPerDay = cigarettesPerDay;
        this.stopping = stopping;
    }

    public Integer getCigarettesPerDay() {
        return cigarettesPerDay;
    }

    public LocalDate getStopping() {
        return stopping;
    }

    /**
     * True once both the count and the quit date are set.
     */
    public boolean hasData() {
        return cigarettesPerDay != null && stopping != null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written count first, then date, and createFromParcel reads them back in the
        // same order; reordering either side mixes them up. writeValue is used so that a null
        // count survives the trip.
        dest.writeValue(cigarettesPerDay);
        // The date travels as its ISO-8601 text from toString, or as null when unset, and
        // LocalDate.parse turns it back into a date.
        dest.writeString(stopping != null ? stopping.toString() : null);
    }

    public static final Parcelable.Creator<SmokingInfo> CREATOR = new Parcelable.Creator<SmokingInfo>() {
        @Override
        public SmokingInfo createFromParcel(Parcel source) {
            Integer count = (Integer) source.readValue(Integer.class.getClassLoader());
            String date = source.readString();
            // A null string gives a null date, so an unset quit date stays unset after the round
            // trip.
            return new SmokingInfo(count, date != null ? LocalDate.parse(date) : null);
        }

        @Override
        public SmokingInfo[] newArray(int size) {
            return new SmokingInfo[size];
        }
    };
}
