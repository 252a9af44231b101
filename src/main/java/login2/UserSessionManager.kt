/*
 * Keeps the signed-in user's profile as JSON in the encrypted login preferences, and a stored
 * profile is what counts as being logged in. Saving a profile first clears the session, then
 * writes the JSON, reports user properties to analytics, registers a named user with the push
 * control and sets the organisation on the server config. Each read of the stored profile also
 * registers the named user again, so isLoggedIn, getUserId and isCurrentUser each cause an
 * onTextAction call.
 */
package login2

import android.content.Context
import com.cigna.bodyandmind.R
import com.lorriro.analytics.ManagerAnalytics
import com.lorriro.analytics.ManagerAnalytics.FirebaseUserProperties
import com.lorriro.rest.model.enterprise.challenge.User
import com.lorriro.rest.model.me.UserProfile
import javax.inject.Provider
import logging.Logger2
import app.network.endpoint.EndpointConfig
import org.threeten.bp.ZoneOffset
import server.ServerConfig

private const val KEY_USER_PROFILE = "key_user_profile"

class UserSessionManager(
    private val loginPreferences: LoginPreferences,
    private val managerAnalytics: Provider<ManagerAnalytics>,
    private val pushNotificationsManager: PushNotificationsManager,
    private val context: Context,
    private val serverConfig: ServerConfig,
    private val networkConfig: EndpointConfig
) {
    /**
     * Removes every key in the encrypted file. If that throws SecurityException, only the profile
     * key is removed from the plain file instead. The push control is dismissed in both cases.
     */
    fun clearSession() {
        try {
            loginPreferences.encryptedSharedPreferences.edit().clear().apply()
        } catch (se: SecurityException) {
            loginPreferences.plainSharedPreferences.edit().remove(KEY_USER_PROFILE).apply()
            Logger2.log("security migration exception")
        }
        pushNotificationsManager.pushControl.onDismiss()
    }

    /**
     * Returns null when no profile string is stored. Otherwise it parses the string with Gson and
     * registers the named user before returning.
     */
    fun getStoredUserProfile(): UserProfile? {
        val userProfile = loginPreferences.encryptedSharedPreferences.getString(KEY_USER_PROFILE, null)
                ?.run {
                    loginPreferences.gson.fromJson(this, UserProfile::class.java)
                }

        userProfile?.run(::registerNamedUser)

        return userProfile
    }

    fun getUserId(): Long? {
        val userProfile = getStoredUserProfile()
        return userProfile?.id
    }

    fun isLoggedIn(): Boolean {
        return getStoredUserProfile() != null
    }

    /** The signed-in user's stored profile, as the profile screens compare it; null when none is stored. */
    fun getCurrentUser(): UserProfile? = getStoredUserProfile()

    /**
     * Returns false when no profile is stored, so a missing id never matches a user.
     */
    fun isCurrentUser(user: User): Boolean {
        val userId = getUserId()
        return userId != null && userId == user.id
    }

    /**
     * Uses the profile's namedUser when it is set, else builds id:protocol. For example, id 42
     * gives "42:" followed by the protocol string resource, and that value goes to the push
     * control.
     */
    private fun registerNamedUser(userProfile: UserProfile) {
        val namedUserProtocol = context.getString(R.string.airship_named_user_protocol)

        val namedUser = userProfile.namedUser ?: "${userProfile.id}:$namedUserProtocol"

        hashMapOf(
            Pair("named user", namedUser),
            Pair("selected environment", networkConfig.currentEndpoint.displayName),
            Pair("current api url", networkConfig.currentEndpoint.apiUrl)
        )

        Logger2.log("UA named user - $namedUser")

        pushNotificationsManager.pushControl.onTextAction(namedUser)
    }

    /** saveUserProfile under the name the onboarding result calls. */
    fun saveProfile(userProfile: UserProfile) = saveUserProfile(userProfile)

    /**
     * The order matters: clearSession runs before the write, so the earlier profile and every
     * other encrypted key are gone, and the push control gets onDismiss before the new named user
     * is registered.
     */
    fun saveUserProfile(userProfile: UserProfile) {
        //Clear session
        clearSession()
        //Save User Profile
        loginPreferences.encryptedSharedPreferences.edit()
            .putString(KEY_USER_PROFILE, loginPreferences.gson.toJson(userProfile)).apply()

        // Both join dates are sent as epoch milliseconds in string form. The journey start date is
        // shifted to UTC first and is skipped when it is null.
        managerAnalytics.get().apply {
            logFirebaseUserProperty(
                FirebaseUserProperties.USER_JOIN_DATE,
                userProfile.dateJoined.toInstant().toEpochMilli().toString()
            )
            logFirebaseUserProperty(
                FirebaseUserProperties.USER_JOURNEY ,
                userProfile.journeyFocus
            )

            userProfile.journeyDateJoined?.let {
                logFirebaseUserProperty(
                    FirebaseUserProperties.USER_JOURNEY_START_DATE,
                    it.withZoneSameInstant(ZoneOffset.UTC).toInstant().toEpochMilli().toString()
                )
            }
            logFirebaseUserProperty(
                FirebaseUserProperties.USER_LOCATION,
                userProfile.location
            )
            logFirebaseUserProperty(
                FirebaseUserProperties.USER_ONBOARDING_STATUS,
                userProfile.onboardingStatus.status
            )
            logFirebaseUserProperty(
                FirebaseUserProperties.USER_ORGANIZATION,
                userProfile.organisation?.id
            )
            logFirebaseUserProperty(
                FirebaseUserProperties.USER_TRACKER_COUNT,
                userProfile.trackersCount.toString()
            )
        }

        //Register Device
        registerNamedUser(userProfile)

        //Register Organisation
        userProfile.organisation?.run {
            serverConfig.setOrganisation(this.id).subscribe()
        }
    }
}
