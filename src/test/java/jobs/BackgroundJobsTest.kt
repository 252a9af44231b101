/*
 * Robolectric tests that start the app as a new user through AppStartRun and sign ann in through
 * the screens, then check its background work. Relaunching twice must leave exactly one live
 * analytics job in WorkManager. A delivered push must send one local update broadcast, and opening
 * that push must reach the help screen. Each test stores its run in the field, and tearDown stops
 * it.
 */
package jobs

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.WorkManager
import com.lorriro.ui.settings.HelpAndSupportActivity
import com.urbanairship.UAirship
import com.urbanairship.push.PushMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import start.AppStartRun
import java.io.File

/** ann signs in through the screens; then pushes reach the app, and its background work is scheduled. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class BackgroundJobsTest {

    /**
     * Set inside signedIn before the app starts, so tearDown can stop a run whose start or sign-in
     * failed partway.
     */
    private var run: AppStartRun? = null

    @After
    fun tearDown() {
        run?.stop()
    }

    private fun signedIn(name: String): AppStartRun {
        // Screens go under the start.screens directory (default target/screens), in one folder per
        // test name.
        val run = AppStartRun(File(System.getProperty("start.screens", "target/screens"), "test-background-$name")).also { run = it }
        run.startAsNewUser()
        run.signIn("ann", "secret-1")
        return run
    }

    /** ann opens the app again twice: the periodic analytics sync is scheduled once. */
    @Test
    fun reopeningTheAppKeepsOneAnalyticsSync() {
        val run = signedIn("reopen")
        repeat(2) {
            run.launch()
            run.waitForHome()
        }
        // isFinished drops succeeded, failed and cancelled entries, so one replaced on relaunch is
        // not counted; two live entries mean the relaunches scheduled the sync twice.
        val analytics = WorkManager.getInstance(run.app).getWorkInfosByTag("tag_analytics").get().filter { !it.state.isFinished }
        assertEquals(1, analytics.size)
    }

    /** A push refreshes the app (its update broadcast), and opening it follows its deep link to its screen. */
    @Test
    fun aPushRefreshesAndItsDeepLinkOpensItsScreen() {
        val run = signedIn("push")
        var updates = 0
        // Registered after sign-in, so the counter sees only updates caused by the push below.
        LocalBroadcastManager.getInstance(run.app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { updates++ }
        }, IntentFilter("lorriro_update_notification"))
        // The bundle's single extra carries the deep link that opening the notification follows.
        val push = PushMessage(Bundle().apply { putString("^d", "lorriro://app/help/faq-index") })

        UAirship.shared().pushManager.deliverPush(push)
        // Waiting here before opening separates the delivery's broadcast from the open; the final
        // check proves the open sent no second update.
        run.waitFor("the update") { updates == 1 }
        UAirship.shared().pushManager.openNotification(push)

        run.waitFor("help and support") { run.activity is HelpAndSupportActivity }
        assertEquals(1, updates)
    }
}
