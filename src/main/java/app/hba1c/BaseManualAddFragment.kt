package app.hba1c

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.analytics.AnalyticsHelper
import app.di.ProgressService
import app.di.TrackerService
import app.reading.ReadingTypeFactory
import com.cigna.bodyandmind.R
import com.lorriro.analytics.ManagerAnalytics
import com.lorriro.rest.ResponseException
import com.lorriro.rest.model.data.dataformats.DataFormat
import com.lorriro.rest.model.data.metrics.MetricsInfo
import com.lorriro.rest.model.datapoints.upsert.UpsertRequest
import com.lorriro.rest.model.trackers.TrackerIds
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import login2.LocalDataStore
import org.threeten.bp.ZonedDateTime

/**
 * A screen that adds one reading by hand: subclasses build the input and turn it into
 * logData.value in saveInput; save() sends it as a manual data point.
 */
abstract class BaseManualAddFragment : Fragment() {

    /** The reading being added: its data format id and value. */
    class Entry(val dataFormat: String?, var value: Float?)

    abstract val fragmentTag: String
    abstract val titleKey: String

    var titleView: TextView? = null
    lateinit var trackerService: LocalDataStore
    lateinit var managerAnalytics: dagger.Lazy<ManagerAnalytics>
    lateinit var syncService: ProgressService
    lateinit var iconsService: TrackerService
    lateinit var readingTypeFactory: ReadingTypeFactory
    lateinit var schedulerFactory: Scheduler
    lateinit var analyticsHelper: AnalyticsHelper

    lateinit var logData: Entry

    private val disposables = CompositeDisposable()

    /** Metric names, read from the local reference data. */
    val tracker: MetricsInfo get() = trackerService.metrics

    abstract fun onCreateContentView(inflater: LayoutInflater, parent: ViewGroup?): View?

    /** Reads the input into logData.value; false when the input is not a valid reading. */
    abstract fun saveInput(): Boolean

    open fun bindViews(rootView: View) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        logData = Entry(arguments?.getString(ARGS_DATA_FORMAT), arguments?.getFloat(ARGS_VALUE))
        return onCreateContentView(inflater, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        // The title is the string the key names.
        titleView?.text = getString(resources.getIdentifier(titleKey, "string", requireContext().packageName))
    }

    override fun onResume() {
        super.onResume()
        analyticsHelper.trackScreen(fragmentTag)
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    /**
     * Sends the reading as a manual data point, or tells the user the input is not valid.
     */
    fun save() {
        val value = if (saveInput()) logData.value else null
        val dataFormat = DataFormat.fromString(logData.dataFormat)
        if (value == null || dataFormat == null) {
            showSnackbar(requireActivity(), getString(R.string.log_data_invalid_input))
            return
        }
        val request = UpsertRequest(null, ZonedDateTime.now(), dataFormat, readingTypeFactory.metricValue(value))
        disposables.add(iconsService.upsertDataPoints(TrackerIds.MANUAL_INPUT.id, listOf(request))
            .subscribeOn(schedulerFactory)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Toast.makeText(requireContext(), R.string.log_data_saved, Toast.LENGTH_LONG).show()
                requireActivity().finish()
            }, { showSnackbar(requireActivity(), ResponseException(it).displayMessage) }))
    }

    companion object {
        const val ARGS_DATA_FORMAT = "args_data_format"
        const val ARGS_VALUE = "args_value"
    }
}
