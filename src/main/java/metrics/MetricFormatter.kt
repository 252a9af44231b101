package metrics

import android.content.res.Resources
import com.cigna.bodyandmind.R
import java.text.NumberFormat

/**
 * A challenge value in its metric: distance in metres (shown in km), duration in minutes, anything
 * else as a plain number.
 */
class MetricFormatter(val metric: String?, val value: Double) {

    fun format(resources: Resources): String = when (metric) {
        "distance" -> resources.getString(R.string.metric_distance_km, value / 1000.0)
        "duration" -> resources.getString(R.string.metric_duration_minutes, value.toInt())
        else -> toString()
    }

    fun toText(resources: Resources): String = format(resources)

    override fun toString(): String = NumberFormat.getIntegerInstance().format(value)

    companion object {
        @JvmStatic
        fun create(metric: String?, value: Double) = MetricFormatter(metric, value)

        @JvmStatic
        fun format(metric: String?, value: Int) = MetricFormatter(metric, value.toDouble())
    }
}
