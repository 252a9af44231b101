/*
 * Lets the user type an HbA1c reading by hand and stores it in the inherited logData as a
 * percentage. bindViews pulls the shared services from the app component and asks the presenter
 * for the display format. It then sets the unit label and pre-fills the field from the stored
 * value. saveInput parses the text and converts mmol/mol input to percent when the format is not
 * PERCENTAGE. hba1cFormat is assigned in bindViews and read in saveInput, so bindViews must run
 * first.
 */
package app.hba1c

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.AnalyticsHelper
import com.cigna.bodyandmind.databinding.FragmentManualAddBinding
import app.inject.AppComponentImpl
import component.ComponentProvider
import app.reading.ReadingTypeFactory
import app.di.RxSchedulerFactory
import views.visible as visibility
import com.cigna.bodyandmind.R
import com.lorriro.LorriroApp
import com.lorriro.remoteconfig.Hba1cFormat
import hba1c.Hba1cPresenter
import hba1c.Hba1cValue
import java.math.RoundingMode

class ManualAddHba1cFragment : BaseManualAddFragment() {

    // region properties
    private var binding: FragmentManualAddBinding? = null

    private lateinit var hba1cPresenter: Hba1cPresenter
    /**
     * Assigned only inside the context?.let block of bindViews; if context was null there,
     * saveInput throws UninitializedPropertyAccessException.
     */
    private lateinit var hba1cFormat: Hba1cFormat

    override val fragmentTag: String = "ManualAddHba1cFragment"
    override val titleKey: String = fragmentTag
    // endregion

    // region lifecycle
    override fun onCreateContentView(inflater: LayoutInflater, parent: ViewGroup?): View? {
        val b = FragmentManualAddBinding.inflate(inflater, parent, false)
        binding = b
        titleView = b.titleView
        return b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun bindViews(rootView: View) {
        super.bindViews(rootView)

        // The cast throws ClassCastException if the application component is any other
        // implementation.
        val appComponent = (LorriroApp.instance.component as AppComponentImpl)

        trackerService = appComponent.trackerProvider.get()
        managerAnalytics = ComponentProvider.lazy(appComponent.managerAnalyticsProvider)
        syncService = appComponent.syncServiceProvider.get()
        iconsService = appComponent.iconsServiceProvider.get()
        readingTypeFactory = ReadingTypeFactory.create()
        schedulerFactory = RxSchedulerFactory.providePinner()
        analyticsHelper = AnalyticsHelper()

        hba1cPresenter = appComponent.hba1cPresenter()

        context?.let { ctx ->
            hba1cFormat = hba1cPresenter.format
            binding!!.metricLabel.text = tracker.getMetricName(logData.dataFormat)
            // Any format other than PERCENTAGE is labelled mmol/mol, matching the else branch in
            // saveInput.
            binding!!.inputMetric.text = when (hba1cFormat) {
                Hba1cFormat.PERCENTAGE -> ctx.getString(R.string.percentage)
                else -> ctx.getString(R.string.mmol_mol)
            }

            binding!!.inputMetric.visibility()

            // A null value leaves the field as inflated, and zero shows an empty field instead of
            // "0"; the unit is omitted because inputMetric already shows it.
            logData.value?.toFloat()?.let { v ->
                if (v == 0f) {
                    binding!!.inputValue.setText("")
                } else {
                    binding!!.inputValue.setText(hba1cPresenter.formatOptionalUnit(Hba1cValue(v), withUnit = false))
                }
            }
        }
    }

    override fun saveInput(): Boolean {
        val value = binding!!.inputValue.text?.toString().orEmpty()

        // Empty or non-numeric text returns false and leaves logData.value unchanged.
        if (value.isEmpty()) {
            return false
        }

        val v = value.toFloatOrNull() ?: return false

        // Example: 48 mmol/mol gives 48 / 10.929 ≈ 4.392, plus 2.15 ≈ 6.542, rounded HALF_EVEN to
        // one decimal gives 6.5. Going through toString before BigDecimal rounds the printed float
        // rather than its binary expansion.
        logData.value = when (hba1cFormat) {
            Hba1cFormat.PERCENTAGE -> v
            else -> {
                // Convert mmol/mol to percentage
                (((v / 10.929f) + 2.15f).toString())
                    .toBigDecimal().setScale(1, RoundingMode.HALF_EVEN)
                    .toFloat()
            }
        }

        return true
    }

    // endregion
}
