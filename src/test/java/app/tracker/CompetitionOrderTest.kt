/*
 * Builds Competition objects from JSON with Gson and sorts them with a chain of three comparators.
 * The tests show that joined state outranks both dates and that the end date still orders
 * competitions that are not joined.
 */
package app.tracker

import com.google.gson.Gson
import com.lorriro.rest.model.challenges.Competition
import org.junit.Assert.assertEquals
import org.junit.Test

class CompetitionOrderTest {

    /**
     * The JSON uses the keys start_date and end_date, each at midnight UTC, so the comparisons
     * work on whole days.
     */
    private fun competition(id: String, joined: Boolean, start: String, end: String): Competition =
        Gson().fromJson(
            """{"id":"$id","joined":$joined,"start_date":"${start}T00:00:00Z","end_date":"${end}T00:00:00Z"}""",
            Competition::class.java
        )

    /** The order the challenge cards use: joined first, then earlier end, then earlier start. */
    private val order = StartDateComparator(EndDateComparator(JoinedFirstComparator<Any>()))

    @Test
    fun joinedComeFirstThenEarlierEndThenEarlierStart() {
        val list = listOf(
            competition("open", false, "2026-01-01", "2026-03-01"),
            competition("late-end", true, "2026-01-01", "2026-05-01"),
            competition("late-start", true, "2026-02-01", "2026-04-01"),
            competition("early-start", true, "2026-01-15", "2026-04-01")
        )

        // Three competitions are joined. late-start and early-start share the earlier end, so
        // start breaks the tie with early-start first. late-end follows, and open goes last
        // although it ends soonest.
        assertEquals(
            listOf("early-start", "late-start", "late-end", "open"),
            list.sortedWith(order).map { it.id }
        )
    }

    @Test
    fun notJoinedAreOrderedByEndDateToo() {
        val list = listOf(
            competition("b", false, "2026-01-01", "2026-06-01"),
            competition("a", false, "2026-01-01", "2026-02-01")
        )

        // Neither is joined and both start together, so the end date alone puts a before b.
        assertEquals(listOf("a", "b"), list.sortedWith(order).map { it.id })
    }
}
