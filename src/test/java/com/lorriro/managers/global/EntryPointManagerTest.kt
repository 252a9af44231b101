package com.lorriro.managers.global

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.utils.SynchronousExecutor
import app.inject.AppComponentImpl
import backend.StubBackend
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lorriro.LorriroApp
import com.lorriro.rest.model.auth.AccessToken
import com.lorriro.rest.model.me.UserProfile
import com.lorriro.rest.model.multiregion.Region
import com.lorriro.remoteconfig.FirebaseSyncManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import serialization.ActivityLogSerializer
import testing.FakeAndroidKeyStore
import java.io.File
import java.nio.file.Files
import java.nio.file.Paths
import java.util.concurrent.TimeUnit

/**
 * The checks a start runs before anything else: the app's version against the server's minimum
 * and the device's integrity verdict.
 */
@RunWith(RobolectricTestRunner::class)
class EntryPointManagerTest {

    private var backend: StubBackend? = null
    private lateinit var component: AppComponentImpl
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        FakeAndroidKeyStore.install()
        try {
            WorkManager.getInstance(context)
        } catch (e: IllegalStateException) {
            WorkManager.initialize(context, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        }
        component = LorriroApp.instance.appComponent as AppComponentImpl
    }

    @After
    fun tearDown() {
        backend?.stop()
    }

    /** A signed-in user of org-1 against a backend whose minimum supported build is minimum. */
    private fun signedInWithServerMinimum(minimum: Int) {
        val seed = JsonParser.parseString(String(Files.readAllBytes(Paths.get(StubBackend.DEFAULT_SEED)))).asJsonObject
        for (config in listOf(seed.getAsJsonObject("organisation").getAsJsonObject("config"), seed.getAsJsonObject("partner_config"))) {
            config.add("version_support", JsonObject().apply { addProperty("min", minimum) })
            config.add("app_version", JsonObject().apply { addProperty("minimum_build_version", minimum) })
        }
        val seedFile = File.createTempFile("seed", ".json").apply { writeText(seed.toString()); deleteOnExit() }
        val started = StubBackend.start(0, seedFile.path)
        backend = started
        component.appSettings().setRegionConfig(Region(started.url(), started.url(), "gw-1"))
        component.userAuth().setAccessToken(AccessToken("stale", "refresh-ann"))
        // The remote config was synced already; these checks are about the version and the device.
        component.firebaseSyncProvider.get().syncState.set(FirebaseSyncManager.SyncState(-1))
        component.userSessionManager().saveUserProfile(ActivityLogSerializer.getGson().fromJson(
            """{"id":7,"date_joined":"2024-01-02T10:00:00Z","onboarding_status":"complete","trackers_count":0,
               "organisation":{"id":"org-1"}}""", UserProfile::class.java))
    }

    /** Waits for the result while the main looper delivers the Play services task results. */
    private fun <T> Single<T>.await(): T {
        val observer = subscribeOn(Schedulers.io()).test()
        while (!observer.awaitTerminalEvent(10, TimeUnit.MILLISECONDS)) shadowOf(Looper.getMainLooper()).idle()
        observer.assertNoErrors()
        return observer.values().single()
    }

    @Test
    fun aSupportedVersionOnATrustedStartSucceeds() {
        signedInWithServerMinimum(7000)

        assertEquals(EntryPointManager.Result.SUCCESS, component.entryPointManager().runStartupChecks(false).await())
    }

    @Test
    fun aServerMinimumAboveTheAppsVersionRequiresAnUpgrade() {
        signedInWithServerMinimum(8000)

        assertEquals(EntryPointManager.Result.UPGRADEREQUIRED, component.entryPointManager().runStartupChecks(false).await())
    }

    @Test
    fun aFailedAttestationGivesAppSafety() {
        signedInWithServerMinimum(7000)
        val safetyNetManager = component.safetyNetManagerProvider.get()

        val attestation = safetyNetManager.isUntrustedOrInvalid("api-key").test()
        shadowOf(Looper.getMainLooper()).idle()

        attestation.assertError(SafetyNetManager.IncompatibleDevice::class.java)
        assertTrue(safetyNetManager.didSafetyCheckFailed)
        assertEquals(EntryPointManager.Result.APPSAFETY, component.entryPointManager().runStartupChecks(false).await())
    }

    @Test
    fun aSignedOutStartStopsAtLoggedOut() {
        assertEquals(EntryPointManager.Result.LOGGEDOUT, component.entryPointManager().runStartupChecks(false).await())
    }
}
