/*
 * Tests that logout, reached through the app's own component, clears the stored profile, the
 * access token and the device-sensor preferences, keeps the intro and eligibility-email
 * preferences, and tells its listener only after the user counts as logged out. Each test first
 * signs a user in by saving a profile parsed from JSON and, in one test, an access token; then it
 * calls logout and checks the stores.
 */
package login2

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.utils.SynchronousExecutor
import app.inject.AppComponentImpl
import backend.StubBackend
import com.lorriro.LorriroApp
import com.lorriro.rest.model.auth.AccessToken
import com.lorriro.rest.model.me.UserProfile
import com.lorriro.rest.model.multiregion.Region
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import serialization.ActivityLogSerializer
import testing.FakeAndroidKeyStore

/**
 * Logging out empties the signed-in user's stores and keeps what outlives a session.
 */
@RunWith(RobolectricTestRunner::class)
class SessionManagerTest {

    private lateinit var backend: StubBackend
    private lateinit var component: AppComponentImpl
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        FakeAndroidKeyStore.install()
        // getInstance throws IllegalStateException while WorkManager is not yet initialised. Only
        // then is it initialised, with a synchronous executor, so an instance left from an earlier
        // setup is reused instead.
        try {
            WorkManager.getInstance(context)
        } catch (e: IllegalStateException) {
            WorkManager.initialize(context, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        }
        // Each test gets its own stub backend, stopped in tearDown.
        backend = StubBackend.start(0, StubBackend.DEFAULT_SEED)
        component = LorriroApp.instance.appComponent as AppComponentImpl
        // Saving the profile (as at sign-in) loads the organisation's server config from here,
        // which the network layer that logout reaches is built from.
        component.appSettings().setRegionConfig(Region(backend.url(), backend.url(), "gw-1"))
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    /**
     * Parsed with the app's own Gson, so the fields go through the same mapping as a server reply.
     * The organisation object is what saving the profile needs.
     */
    private fun profile(): UserProfile = ActivityLogSerializer.getGson().fromJson(
        """{"id":7,"email":"ann@example.com","date_joined":"2024-01-02T10:00:00Z","onboarding_status":"complete",
           "trackers_count":1,"height":170,"is_hidden":false,"organisation":{"id":"org-1"}}""",
        UserProfile::class.java)

    @Test
    fun logoutClearsTheSessionAndKeepsTheOnboardingFlags() {
        val userSessionManager = component.userSessionManager()
        userSessionManager.saveUserProfile(profile())
        component.userAuth().setAccessToken(AccessToken("token-ann", "refresh-ann"))
        // Two of these keys must survive logout and two must not, so one commit covers both sides
        // of the rule.
        val prefs = component.appSettings().preferences.encryptedPrefs
        prefs.edit()
            .putBoolean("seenMimeDor", true)
            .putString("key_eligibility_check_email", "ann@example.com")
            .putBoolean("deviceSensorsTracking", true)
            .putString("lastDeviceSensorsSyncTimestamp", "2024-01-02T10:00:00Z")
            .commit()
        // Checked first, so the null after logout shows logout cleared the profile rather than the
        // save having failed.
        assertNotNull(userSessionManager.getStoredUserProfile())

        component.sessionManager().logout()

        assertNull(userSessionManager.getStoredUserProfile())
        assertFalse(userSessionManager.isLoggedIn())
        assertNull(component.userAuth().accessToken)
        assertFalse(prefs.contains("deviceSensorsTracking"))
        assertFalse(prefs.contains("lastDeviceSensorsSyncTimestamp"))
        assertTrue(prefs.getBoolean("seenMimeDor", false))
        assertEquals("ann@example.com", prefs.getString("key_eligibility_check_email", null))
    }

    @Test
    fun logoutTellsTheListenerLast() {
        val userSessionManager = component.userSessionManager()
        userSessionManager.saveUserProfile(profile())
        val sessionManager = component.sessionManager()
        var loggedInWhenTold: Boolean? = null
        // The flag stays null if the listener is never called, so the assertion fails both when it
        // is skipped and when it runs while still logged in.
        sessionManager.listener = SessionManager.LogoutListener { loggedInWhenTold = userSessionManager.isLoggedIn() }

        sessionManager.logout()

        assertEquals(false, loggedInWhenTold)
    }
}
