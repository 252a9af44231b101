package app.syvoza

import android.content.Context
import com.samsung.android.sdk.healthdata.HealthDataStore
import com.samsung.android.sdk.healthdata.HealthPermissionManager
import com.lorriro.fit.shealth.DataType

class SHealthPermissionChecker(val context: Context) {
    /**
     * Must be assigned before hasReadPermission, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var healthDataStore : HealthDataStore

    /**
     * Checks only READ permission for a single data type.
     */
    fun hasReadPermission(dataType: DataType): Boolean {
        val store = healthDataStore
        val permissionKey = HealthPermissionManager.PermissionKey(
            dataType.permissionString,
            HealthPermissionManager.PermissionType.READ
        )
        val permissionKeys: Set<HealthPermissionManager.PermissionKey> = setOf(permissionKey)
        // An empty set throws IllegalArgumentException; a binder failure throws
        // IllegalStateException.
        val result: Map<HealthPermissionManager.PermissionKey, Boolean> =
            HealthPermissionManager(store).isPermissionAcquired(permissionKeys)
        // A key missing from the result counts as not granted.
        return result[permissionKey] ?: false
    }

    /** The same READ check, under the name the permitted-types mapping calls. */
    fun hasPermission(dataType: DataType): Boolean = hasReadPermission(dataType)
}
