package app.tracker

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import configuration.Configuration

class PreferencesStore(context: Context, val configuration: Configuration) {

    /**
     * Keys and values are encrypted with a keystore master key; this file is separate from
     * defaultPrefs.
     */
    val encryptedPrefs = EncryptedSharedPreferences.create(
            PREFERENCE_NAME,
            MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
            context,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM)
    val defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * The encrypted store, under the name the account and eligibility code reads it by.
     */
    @JvmField
    val sharedPreferences: SharedPreferences = encryptedPrefs

    /**
     * Example: id "42" gives "keyLastDismissedChallengeConnectTracker_42", one entry per
     * challenge.
     */
    fun lastDismissedChallengeKey(id: String): String {
        return String.format("%s_%s", KEY_LAST_DISMISSED_CHALLENGE_CONNECT_TRACKER, id)
    }

    fun hasSeenMimeDor(): Boolean {
        // Counts as seen whenever pre-onboarding is disabled; otherwise reads the stored flag,
        // false if never written.
        return !configuration.isMimeDorEnabled() || encryptedPrefs.getBoolean(KEY_SEEN_MIMEDOR, false)
    }

    /**
     * False until [setOnboarded]. Kept in defaultPrefs, which a logout leaves, so that the splash
     * still knows the device's user completed onboarding once signed out.
     */
    fun hasOnboarded(): Boolean {
        return defaultPrefs.getBoolean(KEY_HAS_ONBOARDED, false)
    }

    fun setOnboarded() {
        defaultPrefs.edit().putBoolean(KEY_HAS_ONBOARDED, true).apply()
    }

    fun getEligibilityCheckEmail(): String? {
        // Null until an eligibility check stored an email.
        return encryptedPrefs.getString(KEY_ELIGIBILITY_CHECK_EMAIL, null)
    }

    companion object {

        private const val PREFERENCE_NAME = "lorriro_app_pref"

        const val KEY_LAST_DISMISSED_CHALLENGE_CONNECT_TRACKER = "keyLastDismissedChallengeConnectTracker"
        private const val KEY_SEEN_MIMEDOR = "seenMimeDor"
        private const val KEY_HAS_ONBOARDED = "hasOnboarded"
        private const val KEY_ELIGIBILITY_CHECK_EMAIL = "key_eligibility_check_email"
    }
}
