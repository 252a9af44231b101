package app.analytics

import com.lorriro.analytics.TraceType
import logging.Logger

/**
 * Times the app's traces from the monitor's creation; each trace is stopped and logged once.
 */
class PerformanceMonitor {

    private val startedAt = System.currentTimeMillis()
    private val stopped = HashSet<TraceType>()

    @Synchronized
    fun stopTrace(type: TraceType) {
        if (stopped.add(type)) {
            Logger.d("Trace %s: %d ms", type.name, System.currentTimeMillis() - startedAt)
        }
    }
}
