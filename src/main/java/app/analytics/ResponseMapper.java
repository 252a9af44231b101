/*
 * Maps RxJava stream values using one shared Function class whose integer $id picks the conversion
 * that apply() performs. The conversions cover retry results for failed work, string conversion,
 * splitting a dot-separated token into a JWSObject, pulling result lists out of REST response
 * models, building run upsert requests from Samsung Health records, and splitting reward items
 * into featured and non-featured lists. Each predefined constant holds only its $id, so one
 * instance can be reused across streams. The type that apply() casts its input to depends on $id,
 * so input of the wrong type throws ClassCastException.
 */
package app.analytics;

import androidx.work.ListenableWorker;

import com.nimbusds.jose.JWSObject;
import com.nimbusds.jose.util.Base64URL;
import com.samsung.android.sdk.healthdata.HealthData;
import com.lorriro.fit.shealth.SyvoZaPermissionMapper;
import com.lorriro.rest.model.WidgetListResponse;
import com.lorriro.rest.model.lanmetix.LanmeTixResponse;
import com.lorriro.rest.model.articles.ListArticleResponse;
import com.lorriro.rest.model.challenges.ChallengeGroup;
import com.lorriro.rest.model.challenges.GetChallengesResponse;
import com.lorriro.rest.model.data.MetricUnit;
import com.lorriro.rest.model.data.dataformats.DataFormat;
import com.lorriro.rest.model.datapoints.metrics.ActivityMetrics;
import com.lorriro.rest.model.datapoints.metrics.MetricValue;
import com.lorriro.rest.model.datapoints.upsert.UpsertRequest;
import com.lorriro.rest.model.goals.WidgetCategoryIndex;
import com.lorriro.rest.model.onboarding.GetFocusOptionsResponse;
import com.lorriro.rest.model.rewards.RewardItem;
import com.lorriro.rest.model.trackers.GetTrackersResponse;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import kotlin.sequences.SequencesKt;

import org.threeten.bp.Duration;
import org.threeten.bp.Instant;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.ZonedDateTime;

import app.rewards.RewardsPresenter;
import app.targets.TargetLabelComparator;

import kotlin.collections.CollectionsKt;

import events.ValueEvent;

import logging.Logger2;

import kotlin.Unit;

import io.reactivex.functions.Function;

import io.reactivex.internal.operators.single.SingleJust;

public final class ResponseMapper implements Function {
    /**
     * Each constant below is a shared instance whose only state is the final $id passed in, and
     * its name says what apply() returns for that id.
     */
    public static final ResponseMapper ANALYTICS_RETRY = new ResponseMapper(0);
    public static final ResponseMapper VALUE_TO_STRING = new ResponseMapper(1);
    public static final ResponseMapper CHAR_SEQUENCE_TO_STRING = new ResponseMapper(2);
    public static final ResponseMapper JWS_PARSER = new ResponseMapper(3);
    public static final ResponseMapper IDENTITY_LIST = new ResponseMapper(4);
    public static final ResponseMapper SORTED_LIST = new ResponseMapper(5);
    public static final ResponseMapper RETRY_ON_ERROR = new ResponseMapper(6);
    public static final ResponseMapper PERMISSION_KEYS = new ResponseMapper(7);
    public static final ResponseMapper HEALTH_DATA_LIST = new ResponseMapper(8);
    public static final ResponseMapper RUN_UPSERT_REQUESTS = new ResponseMapper(9);
    public static final ResponseMapper UNIT_ON_ERROR = new ResponseMapper(10);
    public static final ResponseMapper CHALLENGE_RESULTS = new ResponseMapper(11);
    public static final ResponseMapper ACTION_PLAN_RESULTS = new ResponseMapper(12);
    public static final ResponseMapper QUESTION_LIST = new ResponseMapper(13);
    public static final ResponseMapper ARTICLE_RESULTS = new ResponseMapper(14);
    public static final ResponseMapper TRACKER_LIST = new ResponseMapper(15);
    public static final ResponseMapper FOCUS_OPTION_RESULTS = new ResponseMapper(16);
    public static final ResponseMapper WIDGET_LIST = new ResponseMapper(17);
    public static final ResponseMapper CHALLENGE_LIST = new ResponseMapper(18);
    public static final ResponseMapper PASSTHROUGH_LIST = new ResponseMapper(19);
    public static final ResponseMapper REWARD_ITEM_LIST = new ResponseMapper(20);
    public static final ResponseMapper FEATURED_SPLIT = new ResponseMapper(21);

    // Selects which mapping apply() performs.
    public final int $id;

    /**
     * Any int is accepted, and every id outside 0 to 20 falls through to the default branch, which
     * performs the featured split.
     */
    public ResponseMapper(int $id) {
        this.$id = $id;
    }

    @Override
    public final Object apply(Object obj) throws ParseException {
        switch (this.$id) {
            // Logs the error and then turns it into a Single of a WorkManager retry result, so the
            // failed send is rescheduled instead of failing the stream.
            case 0:
                Throwable error = (Throwable) obj;
                Logger2.e(error, "Analytics failed to send. Rescheduling");
                return new SingleJust<>(ListenableWorker.Result.retry());
            case 1:
                ValueEvent event = (ValueEvent) obj;
                return String.valueOf(event.value());
            case 2:
                CharSequence charSequence = (CharSequence) obj;
                return charSequence.toString();
            case 3:
                // Splits a compact serialization into its Base64URL parts; only three-part (JWS) input is accepted.
                String serialized = (String) obj;
                // Leading and trailing whitespace is removed before the string is split on dots.
                String trimmed = serialized.trim();

                String[] parts = new String[5];
                // The first segment runs up to the first dot, and input with no dot at all is
                // rejected before anything is decoded.
                int firstDot = trimmed.indexOf(".");
                if (firstDot == -1) {
                    throw new ParseException("Invalid serialized unsecured/JWS/JWE object: Missing part delimiters", 0);
                }
                parts[0] = trimmed.substring(0, firstDot);
                int secondStart = firstDot + 1;
                int secondDot = trimmed.indexOf(".", secondStart);
                if (secondDot == -1) {
                    throw new ParseException("Invalid serialized unsecured/JWS/JWE object: Missing second delimiter", 0);
                }
                parts[1] = trimmed.substring(secondStart, secondDot);
                int thirdStart = secondDot + 1;
                // With no third dot the input has exactly three segments, the third running to the
                // end of the string, and they become the header, payload and signature of the
                // returned JWSObject; for example "a.b.c" gives the parts a, b and c.
                int thirdDot = trimmed.indexOf(".", thirdStart);
                if (thirdDot == -1) {
                    Base64URL[] threeParts = {new Base64URL(parts[0]), new Base64URL(parts[1]), new Base64URL(trimmed.substring(thirdStart))};
                    if (threeParts.length != 3) {
                        throw new ParseException("Unexpected number of Base64URL parts, must be three", 0);
                    }
                    return new JWSObject(threeParts[0], threeParts[1], threeParts[2]);
                }
                parts[2] = trimmed.substring(thirdStart, thirdDot);
                int fourthStart = thirdDot + 1;
                int fourthDot = trimmed.indexOf(".", fourthStart);
                // Input with exactly four segments, such as "a.b.c.d", is rejected here.
                if (fourthDot == -1) {
                    throw new ParseException("Invalid serialized JWE object: Missing fourth delimiter", 0);
                }
                parts[3] = trimmed.substring(fourthStart, fourthDot);
                // A sixth segment is rejected here, while five segments, as in "a.b.c.d.e", go on
                // to the check below.
                if (fourthDot != -1 && trimmed.indexOf(".", fourthDot + 1) != -1) {
                    throw new ParseException("Invalid serialized unsecured/JWS/JWE object: Too many part delimiters", 0);
                }
                parts[4] = trimmed.substring(fourthDot + 1);
                Base64URL[] fiveParts = {new Base64URL(parts[0]), new Base64URL(parts[1]), new Base64URL(parts[2]), new Base64URL(parts[3]), new Base64URL(parts[4])};
                // Five-part input reaches this check with an array of five entries and so ends in
                // a ParseException, and no JWSObject is built for it.
                if (fiveParts.length != 3) {
                    throw new ParseException("Unexpected number of Base64URL parts, must be three", 0);
                }
                return new JWSObject(fiveParts[0], fiveParts[1], fiveParts[2]);
            // Returns the same list instance unchanged, and cases 8, 19 and 20 do the same.
            case 4:
                List items = (List) obj;
                return items;
            case 5:
                List unsorted = (List) obj;
                // Returns a new list ordered by TargetLabelComparator and leaves the input list in
                // its original order.
                return CollectionsKt.sortedWith(unsorted, new TargetLabelComparator<>());
            case 6:
                Throwable failure = (Throwable) obj;
                // Gives the same retry result as ANALYTICS_RETRY, but the error is not logged.
                return new SingleJust<>(ListenableWorker.Result.retry());
            case 7:
                List permissionKeys = (List) obj;
                // Each key goes through SyvoZaPermissionMapper.INSTANCE, and keys that it maps to
                // null are dropped, so the result can be shorter than the input while keeping the
                // input order.
                return SequencesKt.toList(SequencesKt.filterNotNull(SequencesKt.map(CollectionsKt.asSequence(permissionKeys), SyvoZaPermissionMapper.INSTANCE)));
            case 8:
                List healthDataItems = (List) obj;
                return healthDataItems;
            case 9:
                // Builds one UpsertRequest per HealthData record, in input order.
                List<HealthData> healthDataList = (List<HealthData>) obj;
                // The list is sized to the input collection so that adding requests in the loop
                // does not grow the array.
                ArrayList requests = new ArrayList(CollectionsKt.collectionSizeOrDefault(healthDataList, 10));
                for (HealthData healthData : healthDataList) {
                    String dataUuid = healthData.getContentValues().getAsString("datauuid");
                    // Epoch-millisecond timestamps are read as UTC instants, so the request times
                    // do not depend on the device time zone.
                    ZonedDateTime startTime = ZonedDateTime.ofInstant(Instant.ofEpochMilli(healthData.getLong("start_time")), ZoneOffset.UTC);
                    ZonedDateTime endTime = ZonedDateTime.ofInstant(Instant.ofEpochMilli(healthData.getLong("end_time")), ZoneOffset.UTC);
                    // toMinutes() truncates, so a start of 0 ms and an end of 150000 ms give 2
                    // minutes, and a run shorter than one minute gives 0.
                    long duration = Duration.between(startTime, endTime).toMinutes();
                    float calories = healthData.getFloat("calorie");
                    // Only a non-null comment becomes a metric value, and that value carries no
                    // unit.
                    String comment = healthData.getContentValues().getAsString("comment");
                    int distance = healthData.getInt("distance");
                    float meanSpeed = healthData.getFloat("mean_speed");
                    // 3826 is the mask of constructor arguments left at their defaults.
                    ActivityMetrics activityMetrics = new ActivityMetrics(
                            new MetricValue(String.valueOf(duration), MetricUnit.DURATION_MINUTES),
                            null,
                            new MetricValue(String.valueOf(calories), MetricUnit.KCALORIES),
                            new MetricValue(String.valueOf(distance), MetricUnit.DISTANCE_METERS),
                            null,
                            null,
                            null,
                            null,
                            new MetricValue(String.valueOf(meanSpeed), MetricUnit.SPEED_METERS_PER_SECOND),
                            null,
                            null,
                            null,
                            comment != null ? new MetricValue(comment, null) : null,
                            3826,
                            null
                    );
                    requests.add(new UpsertRequest(dataUuid, startTime, DataFormat.RUN, activityMetrics));
                }
                return requests;
            case 10:
                Throwable cause = (Throwable) obj;
                // Any error is replaced by the same Unit instance, so the failure cause is
                // dropped.
                return Unit.INSTANCE;
            // Cases 11 to 18 each unwrap one REST response model and return its list field as it
            // is.
            case 11:
                GetChallengesResponse getChallengesResponse = (GetChallengesResponse) obj;
                return getChallengesResponse.getResults();
            case 12:
                LanmeTixResponse lanmeTixResponse = (LanmeTixResponse) obj;
                return lanmeTixResponse.getResults();
            case 13:
                WidgetCategoryIndex widgetCategoryIndex = (WidgetCategoryIndex) obj;
                return widgetCategoryIndex.getQuestionList();
            case 14:
                ListArticleResponse listArticleResponse = (ListArticleResponse) obj;
                return listArticleResponse.getResults();
            case 15:
                GetTrackersResponse getTrackersResponse = (GetTrackersResponse) obj;
                return getTrackersResponse.getTrackers();
            case 16:
                GetFocusOptionsResponse getFocusOptionsResponse = (GetFocusOptionsResponse) obj;
                return getFocusOptionsResponse.getResults();
            case 17:
                WidgetListResponse widgetListResponse = (WidgetListResponse) obj;
                return widgetListResponse.getWidgets();
            case 18:
                ChallengeGroup challengeGroup = (ChallengeGroup) obj;
                return challengeGroup.getChallenges();
            case 19:
                List values = (List) obj;
                return values;
            case 20:
                List rewardItems = (List) obj;
                return rewardItems;
            // Reached for 21 and for any other id not listed above, and the input must be a list
            // of RewardItem.
            default:
                Iterable<RewardItem> allRewardItems = (List) obj;
                // Two passes keep the input order inside each list, so [A featured, B, C featured]
                // gives featured [A, C] and not featured [B], and every item lands in exactly one
                // list.
                ArrayList featured = new ArrayList();
                for (RewardItem rewardItem : allRewardItems) {
                    if (rewardItem.getFeatured()) {
                        featured.add(rewardItem);
                    }
                }
                ArrayList notFeatured = new ArrayList();
                for (RewardItem otherRewardItem : allRewardItems) {
                    if (!otherRewardItem.getFeatured()) {
                        notFeatured.add(otherRewardItem);
                    }
                }
                return new RewardsPresenter.FeaturedMoreRewardItems((List) featured, (List) notFeatured);
        }
    }
}
