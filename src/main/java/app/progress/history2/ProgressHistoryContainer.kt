/*
 * Pairs a header text with one set of data points; an empty header marks a data row, any other
 * header a date header.
 */
package app.progress.history2

import com.lorriro.rest.model.dashboard.ProgressHistoryDataPoints

data class ProgressHistoryContainer(var header: String, val progressHistoryDataPoints: ProgressHistoryDataPoints) {
    override fun toString(): String {
        return "ProgressHistoryContainer(header=$header, progressHistoryDataPoints=$progressHistoryDataPoints)"
    }
}
