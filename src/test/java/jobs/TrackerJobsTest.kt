package jobs

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import app.inject.AppComponentImpl
import com.cigna.bodyandmind.R
import com.google.android.gms.auth.api.signin.SignInStandInActivity
import com.google.android.gms.auth.api.signin.internal.zbn as SignInStore
import com.google.android.gms.fitness.HistoryClient
import com.lorriro.feature.tracker.phone.connect.ConnectPhoneTrackerActivity
import com.lorriro.feature.tracker.list.TrackerListActivity
import com.lorriro.feature.tracker.shealth.SHealthActivity
import com.samsung.android.sdk.healthdata.HealthData
import com.samsung.android.sdk.healthdata.HealthDataStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import start.AppStartRun
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/** ann signs in through the screens, opens Trackers from the avatar menu and connects and disconnects trackers. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class TrackerJobsTest {

    private var run: AppStartRun? = null

    @After
    fun tearDown() {
        run?.stop()
    }

    private fun trackersFromTheAvatarMenu(name: String): AppStartRun {
        val run = AppStartRun(File(System.getProperty("start.screens", "target/screens"), "test-trackers-$name")).also { run = it }
        run.startAsNewUser()
        run.signIn("ann", "secret-1")
        run.view("avatarView").performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.menu_trackers))
        run.waitFor("the trackers") { run.activity is TrackerListActivity && "Phone steps" in run.texts() && "Smart scale" in run.texts() }
        return run
    }

    private fun row(run: AppStartRun, title: String, by: Int = View.FIND_VIEWS_WITH_TEXT): View {
        val found = ArrayList<View>()
        run.activity.window.decorView.findViewsWithText(found, title, by)
        return found.map { generateSequence(it) { v -> v.parent as? View }.first { v -> v.id == R.id.trackerAction } }.distinct().single()
    }

    private fun connected(run: AppStartRun, title: String) = run.view("trackerItemAction", row(run, title)).visibility == View.VISIBLE

    private fun lastSync(run: AppStartRun, id: String): String? =
        (run.app.appComponent as AppComponentImpl).iconsServiceProvider.get().api.getTrackers().blockingGet()
            .trackers.single { it.id == id }.lastSync

    private fun confirm(run: AppStartRun) {
        run.waitFor("a question") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    /** The stub's synced tracker shows as connected; disconnecting it (confirmed) drops it at the stub. */
    @Test
    fun aSyncedTrackerShowsConnectedAndDisconnects() {
        val run = trackersFromTheAvatarMenu("disconnect")
        run.waitFor("phone steps connected") { connected(run, "Phone steps") }
        assertEquals(false, connected(run, "Smart scale"))

        row(run, "Phone steps").performClick()
        confirm(run)

        // The list reloads: a row may be missing for a moment.
        run.waitFor("phone steps disconnected") { runCatching { !connected(run, "Phone steps") }.getOrDefault(false) }
        assertNull(lastSync(run, "tracker-phone"))
    }

    /** Connecting a cloud tracker: its sign-in page in the browser sends the user back to the list, connected. */
    @Test
    fun aCloudTrackerConnectsThroughItsSignInPage() {
        val run = trackersFromTheAvatarMenu("connect")
        row(run, "Smart scale").performClick()
        confirm(run)
        run.waitFor("the sign-in page for the browser") { run.sentOutside.isNotEmpty() }

        // The browser opens the page; the user allows, and the page sends the browser back to the app.
        val page = URL(run.sentOutside.last().data.toString()).openConnection() as HttpURLConnection
        page.instanceFollowRedirects = false
        assertEquals(302, page.responseCode)
        run.openLink(page.getHeaderField("Location"))

        run.waitFor("tracker connected") {
            run.activity is TrackerListActivity && ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
                ?.let { run.app.getString(R.string.tracker_connected_dialog_title) in run.texts(it.window!!.decorView) } == true
        }
        run.waitFor("smart scale connected") { runCatching { connected(run, "Smart scale") }.getOrDefault(false) }
        assertNotNull(lastSync(run, "tracker-scale"))
    }

    /** Samsung Health connects from the list; the steps it holds reach the stub through the sync the app schedules. */
    @Test
    fun samsungHealthConnectsAndItsStepsReachTheStub() {
        // The phone: Samsung Health installed, steps read permission granted, an hour of steps.
        val hourAgo = System.currentTimeMillis() - 3_600_000
        HealthDataStore.available = true
        HealthDataStore.GRANTED += "com.samsung.health.step_count/READ"
        HealthDataStore.RECORDS["com.samsung.health.step_count"] = listOf(HealthData().apply {
            putLong("update_time", hourAgo); putLong("start_time", hourAgo); putFloat("count", 1234f)
        })
        try {
            val run = trackersFromTheAvatarMenu("shealth")
            run.waitFor("samsung health") { "Samsung Health" in run.texts() }
            row(run, "Samsung Health").performClick()
            // The question is answered once the screen listens for the answer, as a user's tap comes after a moment.
            run.waitFor("the samsung health question") { (run.activity as? SHealthActivity)?.subject?.hasObservers() == true }
            confirm(run)

            run.waitFor("steps at the stub", 60000) { lastSync(run, "samsung_health") != null }
            val data = run.backend.state().get("trackers").asJsonArray.map { it.asJsonObject }.single { it.get("id").asString == "samsung_health" }
                .getAsJsonArray("data")
            assertTrue(data.toString(), data.toString().contains("1234"))
        } finally {
            HealthDataStore.available = false
            HealthDataStore.GRANTED.clear()
            HealthDataStore.RECORDS.clear()
        }
    }

    /**
     * The phone's step counter: the user allows activity recognition and signs in with the phone's Google
     * account; the tracker shows connected and the steps the phone counted reach the stub.
     */
    @Test
    fun thePhonesStepCounterConnectsAndItsStepsReachTheStub() {
        SignInStandInActivity.deviceAccount = "ann@example.com"
        SignInStandInActivity.GRANTED_SCOPES += listOf("https://www.googleapis.com/auth/fitness.activity.read",
            "https://www.googleapis.com/auth/fitness.activity.write")
        val twoHoursAgo = System.currentTimeMillis() - 7_200_000
        HistoryClient.RECORDED_STEPS.add(longArrayOf(twoHoursAgo, twoHoursAgo + 600_000, 4321))
        try {
            val run = trackersFromTheAvatarMenu("phone")
            SignInStore.zbc(run.app).zbd()
            shadowOf(run.app.packageManager).setSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER, true)
            val phone = run.app.getString(R.string.trackers_list_connect, "lorriro_app")
            row(run, phone, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION).performClick()
            run.waitFor("the phone tracker screen") { run.activity is ConnectPhoneTrackerActivity }

            run.view("connectButton").performClick()
            // The system asks; the user allows.
            shadowOf(run.app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION)
            run.activity.onRequestPermissionsResult(1, arrayOf(Manifest.permission.ACTIVITY_RECOGNITION), intArrayOf(PackageManager.PERMISSION_GRANTED))

            val connectedPhone = run.app.getString(R.string.trackers_list_action, "lorriro_app")
            run.waitFor("the list with the phone connected") {
                run.activity is TrackerListActivity && runCatching {
                    (run.view("trackerItemAction", row(run, connectedPhone, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)) as TextView).text ==
                        run.app.getString(R.string.disconnect)
                }.getOrDefault(false)
            }
            run.waitFor("the steps at the stub", 60000) {
                run.backend.state().get("trackers").toString().contains("4321")
            }
        } finally {
            SignInStandInActivity.deviceAccount = null
            SignInStandInActivity.GRANTED_SCOPES.clear()
            HistoryClient.RECORDED_STEPS.clear()
        }
    }
}
