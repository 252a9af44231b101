/*
 * Checks under Robolectric that RewardPointsPreferences and TrackerConnectionPreferences keep
 * values in SharedPreferences. A new instance reads what another one wrote, so the value lives in
 * the file, not in the object.
 */
package app.tracker

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.lorriro.rest.model.user.Points
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RewardPointsPreferencesTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val points = Points(120, true, "2026-12-31", null)

    @Test
    fun savedPointsAreReadBackByANewInstance() {
        RewardPointsPreferences(context, Gson()).writeObject(points)

        assertEquals(points, RewardPointsPreferences(context, Gson()).readObject())
    }

    @Test
    fun pointsAreStoredAsJsonUnderTheirKeyInTheirOwnFile() {
        RewardPointsPreferences(context, Gson()).writeObject(points)

        val json = context.getSharedPreferences("reward_points_preferences", Context.MODE_PRIVATE)
            .getString("reward_points", null)!!
        // Reads the raw string from the reward_points_preferences file under the reward_points
        // key, and passes it as the assertion message so a failure shows the stored JSON.
        assertTrue(json, json.contains("\"monthly_cap_reached\":true"))
    }

    @Test
    fun nothingStoredOrRemovedReadsAsNull() {
        val preferences = RewardPointsPreferences(context, Gson())
        // Robolectric starts each test with a fresh application, so nothing written by the other
        // tests is present here.
        assertNull(preferences.readObject())

        preferences.writeObject(points)
        // Reading null after a write and a removeValue shows that removeValue clears the stored
        // key, not just a cached copy.
        preferences.removeValue()
        assertNull(preferences.readObject())
    }

    @Test
    fun trackerConnectionKeepsItsTimestamp() {
        TrackerConnectionPreferences(context, Gson()).writeObject(1765843200000L)

        assertEquals(1765843200000L, TrackerConnectionPreferences(context, Gson()).readObject())
    }
}
