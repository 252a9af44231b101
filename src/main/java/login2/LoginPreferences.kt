/*
 * Opens two stores under one preference file name, a private plain SharedPreferences and an
 * EncryptedSharedPreferences keyed by the AES256-GCM master key, and holds the Gson mapper that
 * callers use to store objects as JSON.
 */
package login2

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import com.google.gson.Gson as JsonMapper

private const val PREF_FILE_NAME = "lorriro_login_pref"

class LoginPreferences(context: Context, val gson: JsonMapper) {
    val plainSharedPreferences: SharedPreferences = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE)
    val encryptedSharedPreferences = EncryptedSharedPreferences.create(
        PREF_FILE_NAME,
        MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
        context,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM)
}
