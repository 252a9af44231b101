package app.tracker

import android.content.Context
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

class EntryPreferences(context: Context) {

    /**
     * Its own encrypted file, apart from PreferencesStore; renaming it would leave stored entries
     * unread.
     */
    val preferences = EncryptedSharedPreferences.create(
            PREFERENCE_NAME,
            MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
            context,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM)

    companion object {

        private const val PREFERENCE_NAME = "lorriro_entry_pref"
    }
}
