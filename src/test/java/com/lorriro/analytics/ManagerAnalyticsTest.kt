package com.lorriro.analytics

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.analytics.AnalyticsQueue
import app.analytics.AnalyticsUserProperties
import app.di.ConnectionStateChecker
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.lorriro.analytics.enums.EventAction
import com.lorriro.analytics.enums.EventCategory
import com.lorriro.analytics.enums.EventLabel
import configuration.Configuration
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy
import java.util.concurrent.ExecutorService

/**
 * Which tracked events wait in the queue for the backend, and that they survive a restart.
 */
@RunWith(RobolectricTestRunner::class)
class ManagerAnalyticsTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context, FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setProjectId("app-test")
                .setApiKey("AIzaSyA00000000000000000000000000000000").build())
        }
    }

    private fun managerAnalytics(queue: AnalyticsQueue) = ManagerAnalytics(
        queue,
        object : ConnectionStateChecker {
            override fun isLoggedIn() = true
            override fun isConnected() = true
        },
        "7",
        dagger.Lazy { throw AssertionError("tracking sends nothing itself") },
        Schedulers.trampoline(),
        // Tracking reads nothing of the build configuration.
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Configuration::class.java)) { _, _, _ ->
            throw AssertionError("tracking reads no configuration")
        } as Configuration,
        AnalyticsUserProperties()
    )

    /** A new queue loads what is stored on its own thread; this waits for that load. */
    private fun loaded(queue: AnalyticsQueue) = queue.apply { (executor as ExecutorService).submit {}.get() }

    @Test
    fun trackedEventsAreQueuedAndStored() {
        val queue = loaded(AnalyticsQueue(context))

        managerAnalytics(queue).trackLabelEvent(EventCategory.GLOBAL, EventAction.PAGEVIEW, EventLabel.PROFILE)

        val event = queue.pending.single()
        assertEquals("global", event.category)
        assertEquals("pageview", event.action)
        assertEquals(EventLabel.PROFILE.toString(), event.label)
        assertEquals("7", event.userId)
        assertTrue(queue.prefs.contains(event.uniqueKey))
    }

    @Test
    fun preOnboardingLabelsAndMissingValuesAreNotQueued() {
        val queue = loaded(AnalyticsQueue(context))
        val analytics = managerAnalytics(queue)

        analytics.trackLabelEvent(EventCategory.GLOBAL, EventAction.PAGEVIEW, EventLabel.MIMEDOR_SIGNUP)
        analytics.trackLabelEvent(EventCategory.REGISTRATION, EventAction.CLICK, EventLabel.REGISTRATION_CONTINUE_VALIDATION)
        analytics.trackValueEvent(EventCategory.GLOBAL, EventAction.PAGEVIEW, null)

        assertTrue(queue.pending.isEmpty())
        assertTrue(queue.prefs.all.isEmpty())
    }

    @Test
    fun queuedEventsSurviveARestart() {
        val before = loaded(AnalyticsQueue(context))
        managerAnalytics(before).trackValueEvent(EventCategory.TRACKER, EventAction.CLICK_CONNECT, "tracker-phone")

        val after = loaded(AnalyticsQueue(context))

        assertEquals(before.pending.toList(), after.pending.toList())
    }
}
