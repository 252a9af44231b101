/*
 * Turns untyped RxJava items into other values, with the conversion chosen by an integer mode
 * fixed when the object is built. apply casts its input to the type that mode expects and returns
 * the converted result, so passing the wrong type fails with a ClassCastException. The companion
 * holds one shared instance per mode, 0 to 13, which callers pass straight to map. Modes 3 and 4
 * build UpsertRequest lists from Samsung Health records, mode 2 flattens lists of lists, and the
 * others test emptiness, unwrap a response field, return the input unchanged, sort a list or
 * return false.
 */
package app.pelterio

import com.samsung.android.sdk.healthdata.HealthData
import com.lorriro.rest.model.auth.ForgotPasswordResponse
import com.lorriro.rest.model.data.MetricUnit
import com.lorriro.rest.model.data.dataformats.DataFormat
import com.lorriro.rest.model.datapoints.metrics.MetricValue
import com.lorriro.rest.model.datapoints.metrics.SleepMetrics
import com.lorriro.rest.model.datapoints.metrics.WeightMetrics
import com.lorriro.rest.model.datapoints.upsert.UpsertRequest
import com.lorriro.rest.model.enterprise.challenge.Challenge
import com.lorriro.rest.model.evravia.Article
import com.lorriro.rest.model.evraviaV2.GetHabitEvraViaResponse
import com.lorriro.rest.model.relations.UserSearchResultsResponse
import com.lorriro.rest.model.rewards.MyReward
import com.lorriro.rest.model.timeline.sticky.Sticky
import io.reactivex.functions.Function
import logging.Logger2
import org.threeten.bp.Duration
import org.threeten.bp.Instant
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime
import app.tracker.EndDateComparator
import app.tracker.JoinedFirstComparator
import app.tracker.StartDateComparator

// One mapping function per mode; the shared instances are in the companion.
class PelteRioMapper(private val mode: Int) :
    Function<Any, Any> {

    @Throws(Exception::class)
    override fun apply(t: Any): Any {
        // Modes 0 to 12 have branches; any other mode, such as 13 for ALWAYS_FALSE, ignores the
        // input and returns false.
        when (mode) {
            0 -> {
                val list = t as List<*>
                // A list of two items gives true and an empty list gives false; PelteRioRepository
                // uses this to turn its filtered tracker list into a connected flag.
                return list.size > 0
            }
            1 -> {
                val response = t as Challenge
                // copy keeps every other field and only replaces null teams with an empty list, so
                // later code can read teams without a null check.
                return if (response.teams == null) response.copy(teams = emptyList()) else response
            }
            2 -> {
                val upsertList = ArrayList<Any>()
                // Only the outer List is checked at runtime; an element that is not a list fails
                // inside the loop instead.
                val lists = t as List<List<Any>>
                Logger2.debug("Upserts compiled: %s", lists)
                for (list in lists) {
                    // Order is kept: [[a, b], [c]] becomes [a, b, c].
                    upsertList.addAll(list)
                }
                return upsertList
            }
            3 -> {
                val datas = t as List<HealthData>
                val upserts = ArrayList<UpsertRequest>(datas.size)
                for (data in datas) {
                    val sourceId = data.contentValues.getAsString("datauuid")
                    val comment = data.contentValues.getAsString("comment")
                    // Both times are read as epoch milliseconds and placed in UTC, so no local
                    // time zone shifts them.
                    var start = ZonedDateTime.ofInstant(Instant.ofEpochMilli(data.getLong("start_time")), ZoneOffset.UTC)
                    val end = ZonedDateTime.ofInstant(Instant.ofEpochMilli(data.getLong("end_time")), ZoneOffset.UTC)
                    // Whole minutes, truncated: 22:00 to 06:30 gives 510, and an end before the
                    // start gives a negative count.
                    var duration = Duration.between(start, end).toMinutes()
                    // A sleep record without a comment gets a null comment metric here, while the
                    // weight branch uses an empty string instead.
                    val commentF = if (comment != null) MetricValue(comment, null) else null
                    val metrics = SleepMetrics(MetricValue(duration.toString(), MetricUnit.DURATION_MINUTES), commentF)
                    // The upsert is dated by the end of the sleep and keyed by the record's
                    // datauuid.
                    val v = UpsertRequest(sourceId, end, DataFormat.SLEEP, metrics)
                    upserts.add(v)

                }
                return upserts
            }
            4 -> {
                val datas = t as List<HealthData>
                val upserts = ArrayList<UpsertRequest>(datas.size)
                for (data in datas) {
                    val sourceId = data.contentValues.getAsString("datauuid")
                    // Weight entries are dated by their start time.
                    val date = ZonedDateTime.ofInstant(Instant.ofEpochMilli(data.getLong("start_time")), ZoneOffset.UTC)
                    val weight = data.contentValues.getAsString("weight")
                    // The weight string is passed through as it is stored, tagged as kilograms.
                    val metrics = WeightMetrics(MetricValue(weight, MetricUnit.WEIGHT_KG), MetricValue(data.contentValues.getAsString("comment") ?: ""))
                    upserts.add(UpsertRequest(sourceId, date, DataFormat.WEIGHT, metrics))
                }
                return upserts
            }
            5 -> {
                val getHabitEvraVia = t as GetHabitEvraViaResponse
                return getHabitEvraVia.results
            }
            6 -> {
                val getArticleResponse = t as Article
                // An article without a source fails the mapping, as a null result would.
                return getArticleResponse.source!!
            }
            7 -> {
                val getSticky = t as Sticky
                return getSticky.results
            }
            8 -> {
                val response = t as UserSearchResultsResponse
                return response.results
            }
            9 -> {
                val response = t as ForgotPasswordResponse
                return response.message
            }
            10 -> {
                val list = t as List<*>
                // The input is returned unchanged once it has passed the List cast.
                return list
            }
            11 -> {
                val list = t as List<Any>
                // The comparators are nested, each given the next as its constructor argument;
                // sortedWith returns a new list in that order.
                val array = ArrayList(list)
                return array.sortedWith(StartDateComparator(EndDateComparator(JoinedFirstComparator<Any>())))
            }
            12 -> {
                val rewards = t as List<MyReward>
                // Rewards are ordered by status and then by title among equal statuses; compareBy
                // places null values before non-null ones.
                return rewards.sortedWith(
                    compareBy<MyReward>({ it.status }, { it.title }))
            }
            else -> {
                return false
            }
        }
    }

    companion object {
        val IS_NOT_EMPTY = PelteRioMapper(0)
        val WITH_TEAMS_DEFAULT = PelteRioMapper(1)
        val FLATTEN_UPSERTS = PelteRioMapper(2)
        val SLEEP_UPSERTS = PelteRioMapper(3)
        val WEIGHT_UPSERTS = PelteRioMapper(4)
        val HABIT_PLANS = PelteRioMapper(5)
        val ARTICLE_SOURCE = PelteRioMapper(6)
        val STICKY_RESULTS = PelteRioMapper(7)
        val SEARCH_RESULTS = PelteRioMapper(8)
        @JvmField
        val FORGOT_PASSWORD_MESSAGE = PelteRioMapper(9)
        val IDENTITY = PelteRioMapper(10)
        val SORTED_COMPETITIONS = PelteRioMapper(11)
        @JvmField
        val REWARD_LIST = PelteRioMapper(12)
        val ALWAYS_FALSE = PelteRioMapper(13)
    }
}
