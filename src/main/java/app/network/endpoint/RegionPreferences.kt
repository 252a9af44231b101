/*
 * Reads the stored region from encrypted shared preferences. The region is kept there as JSON
 * under one key and is turned back into a Region with Gson.
 */
package app.network.endpoint

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import com.google.gson.Gson
import com.lorriro.rest.model.multiregion.Region
import androidx.security.crypto.MasterKeys

class RegionPreferences(
    context: Context,
    val gson: Gson
) {

    /**
     * Both keys and values are encrypted, and the master key is created on first use.
     */
    val preferences: SharedPreferences = EncryptedSharedPreferences.create(
        "lorriro_network_pref",
        MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
        context,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )

    fun getRegion(): Region?{
        val region = preferences.getString(REGION_TAG, null)
        // Returns null when nothing is stored under the key. No default region is built here.
        return region?.let { gson.fromJson(region, Region::class.java) }
    }

    companion object {
        private const val REGION_TAG = "key_region_config"
    }
}
