package format

import android.content.res.Resources
import metrics.MetricFormatter

/** A challenge value shown in the way its value type (the challenge metric) asks for. */
class ValueFormatter private constructor(private val metric: MetricFormatter) {

    fun getText(resources: Resources): String = metric.format(resources)

    companion object {
        @JvmStatic
        fun create(valueType: String?, value: Double) = ValueFormatter(MetricFormatter.create(valueType, value))
    }
}
