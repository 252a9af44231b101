package app.reading

import com.lorriro.rest.model.datapoints.metrics.MetricValue

/**
 * Builds the metrics of a manually entered reading.
 */
object ReadingTypeFactory {
    @JvmStatic
    fun create(): ReadingTypeFactory = this

    fun metricValue(value: Float): MetricValue = MetricValue(value.toString())
}
