/*
 * Opens an encrypted SharedPreferences file under a keystore-held master key and exposes it under
 * two property names.
 */
package app.tracker

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

class EntryPreferences(context: Context) {

    /**
     * Created with each instance. getOrCreate makes the AES-256-GCM master key on first use and
     * reuses it afterwards. Key names use deterministic AES-SIV so lookups still work, and values
     * use AES-GCM.
     */
    val preferences = EncryptedSharedPreferences.create(
            PREFERENCE_NAME,
            MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
            context,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM)

    /** The same preferences, under the name the attestation verdict mapping writes to. */
    val sharedPreferences: SharedPreferences
        get() = preferences

    companion object {

        private const val PREFERENCE_NAME = "lorriro_entry_pref"
    }
}
