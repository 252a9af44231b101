package com.lorriro.analytics

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.work.impl.utils.SynchronousExecutor
import app.inject.AppComponentImpl
import backend.StubBackend
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.lorriro.LorriroApp
import com.lorriro.analytics.enums.EventAction
import com.lorriro.analytics.enums.EventCategory
import com.lorriro.analytics.enums.EventLabel
import com.lorriro.rest.model.auth.AccessToken
import com.lorriro.rest.model.multiregion.Region
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.FakeAndroidKeyStore
import java.util.UUID

/**
 * Events tracked through ManagerAnalytics wait in the AnalyticsQueue until the periodic worker has
 * sent them to the backend.
 */
@RunWith(RobolectricTestRunner::class)
class LorriroAnalyticsSyncWorkerTest {

    private lateinit var backend: StubBackend
    private lateinit var component: AppComponentImpl
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        FakeAndroidKeyStore.install()
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context, FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setProjectId("app-test")
                .setApiKey("AIzaSyA00000000000000000000000000000000").build())
        }
        backend = StubBackend.start(0, StubBackend.DEFAULT_SEED)
        component = LorriroApp.instance.appComponent as AppComponentImpl
        component.appSettings().setRegionConfig(Region(backend.url(), backend.url(), "gw-1"))
        component.userAuth().setAccessToken(AccessToken("stale", "refresh-ann"))
        // The server config the network layer is built from, loaded as the launcher's start-up checks load it.
        component.preferencesProvider.get().loadServerConfigForOrgPartner().blockingAwait()
    }

    @After
    fun tearDown() {
        // One test stops the backend itself.
        runCatching { backend.stop() }
    }

    private fun worker() = LorriroAnalyticsSyncWorker(context, WorkerParameters(UUID.randomUUID(), Data.EMPTY,
        emptyList(), WorkerParameters.RuntimeExtras(), 0, SynchronousExecutor(),
        WorkManagerTaskExecutor(SynchronousExecutor()), WorkerFactory.getDefaultWorkerFactory(),
        { _, _, _ -> SettableFuture.create<Void>() }, { _, _, _ -> SettableFuture.create<Void>() }))

    @Test
    fun queuedEventsAreUploadedAndLeaveTheQueue() {
        val analytics = component.managerAnalyticsProvider.get()
        analytics.trackLabelEvent(EventCategory.GLOBAL, EventAction.PAGEVIEW, EventLabel.PROFILE)
        analytics.trackValueEvent(EventCategory.TRACKER, EventAction.CLICK_CONNECT, "tracker-phone")
        assertEquals(2, analytics.store.pending.size)
        assertEquals(2, analytics.store.prefs.all.size)

        // The worker asks for another run after an upload, as after a failed one.
        assertEquals(ListenableWorker.Result.retry(), worker().doWork())

        assertTrue(analytics.store.pending.isEmpty())
        assertTrue(analytics.store.prefs.all.isEmpty())
    }

    @Test
    fun preOnboardingLabelsAreNotQueued() {
        val analytics = component.managerAnalyticsProvider.get()
        analytics.trackLabelEvent(EventCategory.GLOBAL, EventAction.PAGEVIEW, EventLabel.MIMEDOR_LOGIN)
        analytics.trackValueEvent(EventCategory.GLOBAL, EventAction.PAGEVIEW, null)

        assertTrue(analytics.store.pending.isEmpty())
        assertEquals(ListenableWorker.Result.success(), worker().doWork())
    }

    @Test
    fun aFailedUploadKeepsTheEventsForTheNextRun() {
        val analytics = component.managerAnalyticsProvider.get()
        analytics.trackLabelEvent(EventCategory.GLOBAL, EventAction.PAGEVIEW, EventLabel.PROFILE)
        backend.stop()

        assertEquals(ListenableWorker.Result.retry(), worker().doWork())

        assertEquals(1, analytics.store.pending.size)
        assertEquals(1, analytics.store.prefs.all.size)
    }
}
