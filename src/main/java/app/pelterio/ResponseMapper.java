/*
 * Maps values in RxJava chains with one Function class whose int kind, fixed at construction,
 * picks the branch in apply. Sixteen shared static instances cover kinds 0 to 15, one each. Most
 * kinds null-check the input and then either return a list unchanged or return one field of a
 * response object. Kinds 5 and 6 turn a list of HealthData records into UpsertRequest objects
 * tagged as cycling or hiking. Kind 8 turns an error into an Observable of true, and any kind
 * without its own case returns Boolean.TRUE.
 */
package app.pelterio;

import com.samsung.android.sdk.healthdata.HealthData;
import com.lorriro.rest.model.data.MetricUnit;
import com.lorriro.rest.model.data.dataformats.DataFormat;
import com.lorriro.rest.model.datapoints.metrics.ActivityMetrics;
import com.lorriro.rest.model.datapoints.metrics.MetricValue;
import com.lorriro.rest.model.datapoints.upsert.UpsertRequest;
import com.lorriro.rest.model.enterprise.challenge.ChallengeList;
import com.lorriro.rest.model.evravia.GetEvraViaResponse;
import com.lorriro.rest.model.rewards.RewardsList;
import com.lorriro.rest.model.settings.NotificationSettingsResponse;
import com.lorriro.rest.model.ticwall.TwResponse;
import com.lorriro.rest.model.trackers.TrackerAuthResponse;
import com.lorriro.ui.views.widgets.habitbutton.HabitButtonView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import io.reactivex.Observable;

import org.threeten.bp.Duration;
import org.threeten.bp.Instant;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.ZonedDateTime;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

public final class ResponseMapper implements Function
{
    public static final ResponseMapper ERROR_TO_TRUE;
    public static final ResponseMapper TRACKER_AUTH_URL;

    public static final ResponseMapper JOURNEY_PLAN_RESULTS;
    public static final ResponseMapper ALWAYS_TRUE;
    public static final ResponseMapper ITEMS;
    public static final ResponseMapper REWARD_LIST;
    public static final ResponseMapper SETTINGS_GROUPS;
    public static final ResponseMapper TW_RESULTS;
    public static final ResponseMapper PASS_LIST;
    public static final ResponseMapper HIKING_UPSERTS;
    public static final ResponseMapper CYCLING_UPSERTS;
    public static final ResponseMapper CHALLENGES;
    public static final ResponseMapper PASS_LIST_2;
    public static final ResponseMapper PASS_LIST_3;
    public static final ResponseMapper PASS_LIST_4;
    public static final ResponseMapper PASS_LIST_5;

    static {
        // The kind number, not the field name, decides behaviour. ERROR_TO_TRUE (8) returns
        // Observable.just(Boolean.TRUE), while ALWAYS_TRUE (15) returns Boolean.TRUE itself. PASS_LIST,
        // PASS_LIST_2, PASS_LIST_3 and PASS_LIST_5 all return the list they are given.
        PASS_LIST_5 = new ResponseMapper(14);
        PASS_LIST_4 = new ResponseMapper(4);
        PASS_LIST_3 = new ResponseMapper(3);
        PASS_LIST_2 = new ResponseMapper(2);
        CHALLENGES = new ResponseMapper(1);
        CYCLING_UPSERTS = new ResponseMapper(5);
        HIKING_UPSERTS = new ResponseMapper(6);
        ITEMS = new ResponseMapper(7);
        ERROR_TO_TRUE = new ResponseMapper(8);
        JOURNEY_PLAN_RESULTS = new ResponseMapper(9);
        TW_RESULTS = new ResponseMapper(10);
        REWARD_LIST = new ResponseMapper(11);
        TRACKER_AUTH_URL = new ResponseMapper(12);
        SETTINGS_GROUPS = new ResponseMapper(13);
        PASS_LIST = new ResponseMapper(0);
        ALWAYS_TRUE = new ResponseMapper(15);

    }

    /**
     * Chooses the case in apply. Kind 15 and any value outside 0 to 14 have no case of their own
     * and reach the default branch.
     */
    public final int kind;

    public ResponseMapper(int kind)
    {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object t) {

        switch (kind) {
            // Kinds 0, 2, 3, 4, 7 and 14 all return the very list they receive; they differ only
            // in the name the null check reports.
            case 0:
                List it = (List) t;
                Intrinsics.checkNotNullParameter(it, "it");
                return it;
            case 1:
                ChallengeList challengeList = (ChallengeList) t;
                Intrinsics.checkNotNullParameter(challengeList, "it");
                return challengeList.getChallenges();
            case 2:
            case 3:
                List passedList = (List) t;
                Intrinsics.checkNotNullParameter(passedList, "it");
                return passedList;
            case 4:
                List dataTypes = (List) t;
                Intrinsics.checkNotNullParameter(dataTypes, "dataTypes");
                return dataTypes;
            case 5:
                List<HealthData> cyclingData = (List) t;
                Intrinsics.checkNotNullParameter(cyclingData, "it");
                Iterable cyclingRecords = cyclingData;
                // Presized to the input's size, since collectionSizeOrDefault returns a
                // Collection's own size and falls back to 10 only for other iterables.
                Collection cyclingRequests = new ArrayList(CollectionsKt.collectionSizeOrDefault(cyclingRecords, 10));
                for (Object obj : cyclingRecords) {
                    HealthData record = (HealthData) obj;
                    // ContentValues.getAsString returns null when the record has no datauuid, and
                    // that null becomes the request id.
                    String uuid = record.getContentValues().getAsString("datauuid");
                    // Start and end are epoch milliseconds turned into UTC times; only the start
                    // goes into the request, and the end serves just for the duration.
                    Instant instant = Instant.ofEpochMilli(record.getLong("start_time"));
                    ZoneOffset zone = ZoneOffset.UTC;
                    ZonedDateTime startTime = ZonedDateTime.ofInstant(instant, zone);
                    ZonedDateTime endTime = ZonedDateTime.ofInstant(Instant.ofEpochMilli(record.getLong("end_time")), zone);

                    // Whole minutes, remainder dropped: a start of 0 ms and an end of 5,430,000 ms
                    // is 90.5 minutes and gives 90. An end before the start gives a negative
                    // count.
                    long durationMinutes = Duration.between(startTime, endTime).toMinutes();
                    float calorieValue = record.getFloat("calorie");
                    String comment = record.getContentValues().getAsString("comment");
                    int distanceValue = record.getInt("distance");
                    float meanSpeed = record.getFloat("mean_speed");
                    // Notes are sent only when a comment exists, and never with a unit; otherwise
                    // the notes slot stays null.
                    MetricValue notes = comment != null ? new MetricValue(comment, null) : null;
                    // Each number is sent as a string via String.valueOf, so a speed of 4.5f
                    // becomes "4.5" and a distance of 1200 becomes "1200", each with its unit.
                    MetricValue avgSpeed = new MetricValue(String.valueOf(meanSpeed), MetricUnit.SPEED_METERS_PER_SECOND);
                    MetricValue distance = new MetricValue(String.valueOf(distanceValue), MetricUnit.DISTANCE_METERS);
                    MetricValue calories = new MetricValue(String.valueOf(calorieValue), MetricUnit.KCALORIES);
                    MetricValue time = new MetricValue(String.valueOf(durationMinutes), MetricUnit.DURATION_MINUTES);
                    // ActivityMetrics is positional: time fills slot 1, calories 3, distance 4,
                    // average speed 9 and notes 13, all other slots null. Any change to that order
                    // must be mirrored here and in kind 6.
                    ActivityMetrics metrics = new ActivityMetrics(time, null, calories, distance, null, null, null, null, avgSpeed, null, null, null, notes);
                    // DataFormat.CYCLING is the only thing that separates this output from kind 6.
                    UpsertRequest upsertRequest = new UpsertRequest(uuid, startTime, DataFormat.CYCLING, metrics);
                    cyclingRequests.add(upsertRequest);
                }

                // One request per record, in input order; an empty list gives an empty collection.
                return cyclingRequests;
            case 6:
                // Same mapping as kind 5, written with an explicit Iterator, except that each
                // request is tagged DataFormat.HIKING; a change to the metric fields belongs in
                // both cases.
                List<HealthData> hikingData = (List) t;
                Intrinsics.checkNotNullParameter(hikingData, "it");
                Iterable hikingRecords = hikingData;
                Collection hikingRequests = new ArrayList(CollectionsKt.collectionSizeOrDefault(hikingRecords, 10));
                Iterator recordIterator = hikingRecords.iterator();
                while (recordIterator.hasNext()) {
                    HealthData hikingRecord = (HealthData) recordIterator.next();
                    String atString = hikingRecord.getContentValues().getAsString("datauuid");
                    Instant instant3 = Instant.ofEpochMilli(hikingRecord.getLong("start_time"));
                    ZoneOffset zone3 = ZoneOffset.UTC;
                    ZonedDateTime startTime3 = ZonedDateTime.ofInstant(instant3, zone3);
                    ZonedDateTime endTime3 = ZonedDateTime.ofInstant(Instant.ofEpochMilli(hikingRecord.getLong("end_time")), zone3);
                    long minutes = Duration.between(startTime3, endTime3).toMinutes();
                    float calories2 = hikingRecord.getFloat("calorie");
                    String notes2 = hikingRecord.getContentValues().getAsString("comment");
                    int distance2 = hikingRecord.getInt("distance");
                    float avgSpeed2 = hikingRecord.getFloat("mean_speed");
                    MetricValue notes3 = notes2 != null ? new MetricValue(notes2, null) : null;
                    MetricValue avgSpeed3 = new MetricValue(String.valueOf(avgSpeed2), MetricUnit.SPEED_METERS_PER_SECOND);
                    MetricValue distance3 = new MetricValue(String.valueOf(distance2), MetricUnit.DISTANCE_METERS);
                    MetricValue calories3 = new MetricValue(String.valueOf(calories2), MetricUnit.KCALORIES);
                    MetricValue time3 = new MetricValue(String.valueOf(minutes), MetricUnit.DURATION_MINUTES);
                    ActivityMetrics metrics3 = new ActivityMetrics(time3, null, calories3, distance3, null, null, null, null, avgSpeed3, null, null, null, notes3);
                    UpsertRequest upsertRequest3 = new UpsertRequest(atString, startTime3, DataFormat.HIKING, metrics3);

                    hikingRequests.add(upsertRequest3);
                }

                return hikingRequests;
            case 14:
                List list = (List) t;
                Intrinsics.checkNotNullParameter(list, "it");
                return list;
            case 7:
                List items = (List) t;
                Intrinsics.checkNotNullParameter(items, "items");
                return items;
            // Kinds 13, 12, 11, 10 and 9 each return a single getter of a response object as it
            // is, and the rest of the response is dropped.
            case 13:
                NotificationSettingsResponse notificationSettingsResponse = (NotificationSettingsResponse) t;
                Intrinsics.checkNotNullParameter(notificationSettingsResponse, "it");
                return notificationSettingsResponse.getSettingsGroups();
            case 12:
                TrackerAuthResponse trackerAuthResponse = (TrackerAuthResponse) t;
                Intrinsics.checkNotNullParameter(trackerAuthResponse, "it");
                return trackerAuthResponse.getAuthUrl();
            case 11:
                RewardsList rewardsList = (RewardsList) t;
                Intrinsics.checkNotNullParameter(rewardsList, "it");
                return rewardsList.getRewardList();
            case 10:
                TwResponse twResponse = (TwResponse) t;
                Intrinsics.checkNotNullParameter(twResponse, "it");
                return twResponse.getResults();
            case 9:
                GetEvraViaResponse getEvraViaResponse = (GetEvraViaResponse) t;
                Intrinsics.checkNotNullParameter(getEvraViaResponse, "it");
                return getEvraViaResponse.getResults();
            case 8:
                // The throwable is never examined: an error of any type becomes a one-item
                // Observable that emits true and completes.
                Throwable error = (Throwable) t;
                return Observable.just(Boolean.TRUE);
            default:
                int state = HabitButtonView.DEFAULT_STATE;
                // Any non-null input gives TRUE, whatever its type.
                Intrinsics.checkNotNullParameter(t, "it");
                return Boolean.TRUE;

        }
    }
}
