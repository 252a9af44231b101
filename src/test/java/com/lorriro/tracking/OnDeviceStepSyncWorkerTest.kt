package com.lorriro.tracking

import android.accounts.Account
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.work.impl.utils.SynchronousExecutor
import app.inject.AppComponentImpl
import backend.StubBackend
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.internal.zbn as SignInStore
import com.google.android.gms.common.api.Scope
import com.google.android.gms.fitness.HistoryClient
import com.google.gson.JsonParser
import com.lorriro.LorriroApp
import com.lorriro.rest.model.auth.AccessToken
import com.lorriro.rest.model.multiregion.Region
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.ChronoUnit
import testing.FakeAndroidKeyStore
import java.time.Duration
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/**
 * The background step sync sends what the phone counted since the last sync to the app's tracker
 * and moves the last-sync time on.
 */
@RunWith(RobolectricTestRunner::class)
class OnDeviceStepSyncWorkerTest {

    private lateinit var backend: StubBackend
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
        backend = StubBackend.start(0, StubBackend.DEFAULT_SEED)
        component = LorriroApp.instance.appComponent as AppComponentImpl
        component.appSettings().setRegionConfig(Region(backend.url(), backend.url(), "gw-1"))
        component.userAuth().setAccessToken(AccessToken("stale", "refresh-ann"))
        // The server config the network layer is built from, loaded as the launcher's start-up checks load it.
        component.preferencesProvider.get().loadServerConfigForOrgPartner().blockingAwait()
        HistoryClient.RECORDED_STEPS.clear()
        // The library keeps the signed-in account per process, so each test starts signed out.
        SignInStore.zbc(context).zbd()
    }

    @After
    fun tearDown() {
        backend.stop()
        HistoryClient.RECORDED_STEPS.clear()
    }

    private fun worker() = OnDeviceStepSyncWorker(context, WorkerParameters(UUID.randomUUID(), Data.EMPTY,
        emptyList(), WorkerParameters.RuntimeExtras(), 0, SynchronousExecutor(),
        WorkManagerTaskExecutor(SynchronousExecutor()), WorkerFactory.getDefaultWorkerFactory(),
        { _, _, _ -> SettableFuture.create<Void>() }, { _, _, _ -> SettableFuture.create<Void>() }))

    /** As WorkManager does: doWork off the main thread, while the main looper delivers task results. */
    private fun runWorker(): ListenableWorker.Result {
        val result = Executors.newSingleThreadExecutor().submit(Callable { worker().doWork() })
        while (!result.isDone) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        return result.get()
    }

    /** As a sign-in result does: into the library's account store and its in-memory copy. */
    private fun signInWithFitnessScopes() {
        val account = GoogleSignInAccount.fromAccountAndScopes(Account("ann@example.com", "com.google"),
            Scope("https://www.googleapis.com/auth/fitness.activity.read"),
            Scope("https://www.googleapis.com/auth/fitness.activity.write"))
        SignInStore.zbc(context).zbe(GoogleSignInOptions.DEFAULT_SIGN_IN, account)
    }

    private fun lastSync(): String? = component.appSettings().preferences.encryptedPrefs
        .getString("lastDeviceSensorsSyncTimestamp", null)

    /** The step counts the backend holds for the app's own tracker. */
    private fun uploadedSteps(): List<Int> {
        val request = Request.Builder().url(backend.url() + "api/v1/trackers")
            .header("Authorization", "Bearer " + component.userAuth().accessToken!!.accessToken).build()
        val body = OkHttpClient().newCall(request).execute().body()!!.string()
        val tracker = JsonParser.parseString(body).asJsonObject.getAsJsonArray("trackers")
            .map { it.asJsonObject }.first { it.get("id").asString == "lorriro_app" }
        return tracker.getAsJsonArray("data").map {
            it.asJsonObject.getAsJsonObject("metrics").getAsJsonObject("steps").get("value").asString.toInt()
        }
    }

    @Test
    fun stepsSinceTheLastSyncAreSentAndTheSyncTimeMovesOn() {
        signInWithFitnessScopes()
        val now = ZonedDateTime.now()
        val lastSync = now.minusHours(5).truncatedTo(ChronoUnit.HOURS)
        component.deviceStepTracker().setLastSyncTimestamp(lastSync)
        fun sample(at: ZonedDateTime, steps: Long) = longArrayOf(at.toInstant().toEpochMilli(),
            at.plusMinutes(10).toInstant().toEpochMilli(), steps)
        HistoryClient.RECORDED_STEPS.add(sample(lastSync.minusHours(3), 900))
        HistoryClient.RECORDED_STEPS.add(sample(lastSync.plusMinutes(5), 1200))
        HistoryClient.RECORDED_STEPS.add(sample(lastSync.plusHours(2), 300))

        assertEquals(ListenableWorker.Result.success(), runWorker())

        assertEquals(listOf(1200, 300), uploadedSteps())
        assertTrue(ZonedDateTime.parse(lastSync()).isAfter(lastSync))
    }

    @Test
    fun withoutFitnessPermissionNothingIsSent() {
        val lastSync = ZonedDateTime.now().minusHours(5)
        component.deviceStepTracker().setLastSyncTimestamp(lastSync)

        assertEquals(ListenableWorker.Result.failure(), runWorker())

        assertEquals(lastSync.toString(), lastSync())
    }
}
