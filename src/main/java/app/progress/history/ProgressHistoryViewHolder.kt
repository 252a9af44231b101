/*
 * Renders one progress-history data point as a list row: a formatted value, a subtitle naming the
 * source and time, the tracker icon, and an action button for manually entered points. inject
 * pulls the tracker model, analytics and the HbA1c presenter from the application component. bind
 * then reads units, data formats, trackers and icons from that model. A click on the action button
 * goes to the ProgressClickListener together with the row's adapter position.
 */
package app.progress.history

import android.view.View
import app.base.BaseViewHolder
import com.cigna.bodyandmind.databinding.ItemProgressHistoryBinding
import app.inject.AppComponent as ApplicationComponent
import app.inject.AppComponentImpl as ApplicationComponentImpl
import hba1c.Hba1cPresenter
import hba1c.Hba1cValue
import config.formatTime
import app.weight.formatWeightStones
import com.cigna.bodyandmind.R
import com.lorriro.rest.model.dashboard.ProgressHistoryDataPoints
import com.lorriro.rest.model.data.MetricUnit
import com.lorriro.rest.model.data.dataformats.DataFormat
import com.lorriro.rest.model.data.units.UnitsInfo
import com.lorriro.rest.model.trackers.TrackerIds
import com.lorriro.rest.model.trackers.TrackersInfo

class ProgressHistoryViewHolder(
    val binding: ItemProgressHistoryBinding,
    val listener: ProgressClickListener,
    val metricUnit: String
) : BaseViewHolder<ProgressHistoryDataPoints>(binding.root) {

    val context = binding.root.context

    interface ProgressClickListener {
        fun onDataPointClicked(vh: Int, data: ProgressHistoryDataPoints)
    }

    /**
     * bind reads this, so inject must run first; otherwise Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var hba1cPresenter: Hba1cPresenter

    /**
     * Casts to the concrete component, so any other AppComponent implementation fails with
     * ClassCastException.
     */
    override fun inject(component: ApplicationComponent) {
        (component as ApplicationComponentImpl).let {
            modelManager = it.trackerProvider.get()
            analytics = it.managerAnalyticsProvider.get()
            it.valueFormatter()
            hba1cPresenter = it.hba1cPresenter()
        }
    }

    override fun bind(dataPoint: ProgressHistoryDataPoints) {
        // The HbA1c check runs first, so an HbA1c point uses the presenter's format even when
        // metricUnit is stones. Only after that does the unit choose between stones and the
        // generic abbreviation.
        if (DataFormat.fromString(dataPoint.dataformatId) == DataFormat.HBA1C) {
            binding.valueText.text = hba1cPresenter.formatValue(Hba1cValue(dataPoint.value))
        } else if (MetricUnit.fromString(metricUnit) == MetricUnit.WEIGHT_ST) {
            binding.valueText.text = formatWeightStones(context, dataPoint.value)
        } else {
            binding.valueText.text = UnitsInfo.getMetricAbbreviation(context, modelManager.units, modelManager.dataformats, metricUnit, dataPoint.dataformatId, dataPoint.value)
        }

        val formattedDateTime = context.formatTime(dataPoint.timestamp)

        binding.subtitle.text = context.getString(
                R.string.progress_history_title_sub,
                when (dataPoint.tracker.equals(TrackerIds.MANUAL_INPUT.id, true)) {
                    true -> context.getString(R.string.branding_name)
                    else -> modelManager.trackers.getTrackerName(dataPoint.tracker, context)
                },
                formattedDateTime
        )

        // The action button is only shown for manual entries
        val trackerId = dataPoint.tracker
        val isManualInput = trackerId.isNotEmpty() && trackerId.lowercase() == TrackerIds.MANUAL_INPUT.id
        binding.actionButton.visibility = if (isManualInput) View.VISIBLE else View.GONE

        TrackersInfo.setupTrackerIcon(context, modelManager.icons, binding.trackerIcon, dataPoint.tracker)

        // adapterPosition is read at click time, so it follows moves made after binding. It can be
        // NO_POSITION if the row has since been removed.
        binding.actionButton.setOnClickListener { listener.onDataPointClicked(adapterPosition, dataPoint) }
    }
}
