package analytics

import com.lorriro.fit.shealth.DataType
import logging.Logger

/**
 * Logs the course of a Samsung Health sync.
 */
class SyncLogger {

    fun onConnected(dataTypes: List<DataType>) {
        Logger.log("Samsung Health connected, syncing %s", dataTypes)
    }

    fun onSyncFailed(throwable: Throwable) {
        Logger.error(throwable, "Samsung Health sync failed")
    }
}
