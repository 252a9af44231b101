package app.syvoza

import android.content.Context
import com.lorriro.rest.model.datapoints.upsert.UpsertRequest
import com.samsung.android.sdk.healthdata.HealthDataResolver
import com.samsung.android.sdk.healthdata.HealthDataStore
import io.reactivex.Observable
import org.threeten.bp.ZonedDateTime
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
        if (permissionKeys.isEmpty()) {
            throw IllegalArgumentException("The input argument has no items")
        }
        // A binder failure throws IllegalStateException.
        val result: Map<HealthPermissionManager.PermissionKey, Boolean> =
            HealthPermissionManager(store).isPermissionAcquired(permissionKeys)
        // A key missing from the result counts as not granted.
        return result[permissionKey] ?: false
    }

    /** The same READ check, under the name the permitted-types mapping calls. */
    fun hasPermission(dataType: DataType): Boolean = hasReadPermission(dataType)

    /** Once the store is connected: the data types whose READ permission the user granted. */
    fun grantedDataTypes(connected: Boolean): List<DataType> = DataType.values().filter(::hasReadPermission)

    /** The records of [dataType] from [start] to [end] in the connected store, as upsert requests. */
    fun sync(dataType: DataType, start: ZonedDateTime, end: ZonedDateTime): Observable<List<UpsertRequest>> =
        dataType.dataRequest.fetch(HealthDataResolver(healthDataStore, null), start, end).toObservable()
}
