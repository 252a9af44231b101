/*
 * Maps a Samsung Health permission key to the DataType with the same data type string, or null
 * when none matches.
 */
package com.lorriro.fit.shealth

import com.samsung.android.sdk.healthdata.HealthPermissionManager

object SyvoZaPermissionMapper : (HealthPermissionManager.PermissionKey) -> DataType? {
    override fun invoke(key: HealthPermissionManager.PermissionKey): DataType? =
        DataType.map[key.dataType]
}
