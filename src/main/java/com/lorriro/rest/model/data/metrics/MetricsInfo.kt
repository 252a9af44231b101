package com.lorriro.rest.model.data.metrics

import android.content.Context
import com.lorriro.rest.model.data.ReferenceItem

/**
 * Locally cached metrics: display names by metric id.
 */
class MetricsInfo(context: Context) {

    private val preferences = context.getSharedPreferences("metrics_info", Context.MODE_PRIVATE)

    fun hasData(): Boolean = preferences.all.isNotEmpty()

    /**
     * The cached display name, or the id itself when the metric is not cached.
     */
    fun clear() {
        preferences.edit().clear().apply()
    }

    fun save(items: List<ReferenceItem>) {
        val editor = preferences.edit().clear()
        items.forEach { editor.putString(it.id, it.name) }
        editor.apply()
    }

    fun getMetricName(metricId: String?): String = preferences.getString(metricId, null) ?: metricId ?: ""
}
