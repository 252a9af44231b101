package app.syvoza

import android.content.Context
import android.os.Bundle
import android.os.RemoteException
import com.samsung.android.sdk.healthdata.HealthDataStore
import com.samsung.android.sdk.healthdata.HealthPermissionManager
import com.samsung.android.sdk.healthdata.IHealth
import com.samsung.android.sdk.internal.healthdata.ErrorUtil
import com.lorriro.fit.shealth.DataType

class SHealthPermissionChecker(private val context: Context) {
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
        val permissionKeys: Set<HealthPermissionManager.PermissionKey> = wh.a_2.C(permissionKey)
        if (permissionKeys.isEmpty()) {
            throw IllegalArgumentException("The input argument has no items")
        }
        val health: IHealth = HealthDataStore.c(store)
        val request: Bundle = HealthPermissionManager.b(permissionKeys)
        val result: Map<HealthPermissionManager.PermissionKey, Boolean>
        try {
            // A null response throws IllegalStateException, and a RemoteException is rethrown as
            // IllegalStateException carrying its message.
            val response = health.e0(store.a.packageName, request)
                ?: throw IllegalStateException("Binder error occurs during getting the result")
            result = HealthPermissionManager.a(response)
        } catch (e: RemoteException) {
            throw IllegalStateException(ErrorUtil.a(e))
        }
        // A key missing from the result counts as not granted.
        return result[permissionKey] ?: false
    }
}
