/*
 * Runs the diabetes step of the medication flow. onViewCreated first runs the base setup, which
 * wires the HbA1c field through the binding made in createView. It then shows the HbA1c from the
 * arguments, or zero, formatted by the injected hba1cPresenter. On Next it sends a DiabetesInfo
 * with that value and an empty medication list to MedicationActivity.
 */
package app.onboarding.medication

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.ClickDispatcher
import com.cigna.bodyandmind.R
import com.lorriro.analytics.enums.EventAction
import com.lorriro.analytics.enums.EventCategory
import com.lorriro.analytics.enums.EventLabel
import com.lorriro.feature.settings.profile.details.medication.MedicationActivity
import com.lorriro.rest.model.me.DiabetesInfo
import com.lorriro.rest.model.me.DiabetesMedicationType
import app.databinding.MedicationPreDiabetesBinding
import hba1c.Hba1cDialogFragment
import hba1c.Hba1cValue

class MedicationPreDiabetesFragment : MedicationBaseFragment() {

    private var binding: MedicationPreDiabetesBinding? = null

    private var hba1cValue = Hba1cValue(0.0f)

    /**
     * Built once at construction: the class name, then each ScreenLabelBuilder segment after a
     * slash. For example, segments a and b give MedicationPreDiabetesFragment/a/b.
     */
    public override val pageLabel: String = with(StringBuilder()) {
        append("MedicationPreDiabetesFragment")
        ScreenLabelBuilder.segments().forEach { segment ->
            append("/")
            append(segment)
        }
        toString()
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        return MedicationPreDiabetesBinding.inflate(inflater, container, false).run {
            binding = this
            root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val diabetesInfo = arguments?.getParcelable<DiabetesInfo>("args_diabetes_info")
        setHba1cValue(if (diabetesInfo != null) Hba1cValue(diabetesInfo.hba1c) else Hba1cValue(0.0f))

        // A dialog restored under this tag after recreation gets the listener again, so its picked
        // value reaches setHba1cValue.
        val dialog = childFragmentManager.findFragmentByTag("Hba1cDialog")
        if (dialog is Hba1cDialogFragment) {
            dialog.valueListener = { setHba1cValue(it) }
        }

        // Joins the two labels' string forms with no separator.
        val eventLabel = EventLabel.ONBOARDING.toString() + EventLabel.DIABETES_MANAGEMENT
        trackPageViewLabel(eventLabel)
    }

    override val title: String
        get() = getString(R.string.onboarding_diabetes_title)

    override fun setupViews() {
        binding!!.hba1cText.setOnClickListener(ClickDispatcher(this))
    }

    fun setHba1cValue(value: Hba1cValue) {
        // Needs the binding and the injected hba1cPresenter, so this only works between createView
        // and onDestroy, after injection.
        val hba1cView = binding!!.hba1cText
        hba1cView.text = hba1cPresenter.formatValue(value)
        hba1cValue = value
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    fun onNextClicked(): Boolean {
        val hba1c = hba1cValue.percentageValue
        val diabetesInfo = DiabetesInfo(java.util.ArrayList<DiabetesMedicationType>(), hba1c)
        (activity as MedicationActivity).notifyDiabetesSaved(diabetesInfo, true)

        trackEvent(EventCategory.ONBOARDING, EventAction.CLICK, EventLabel.DIABETES_MANAGEMENT)
        return true
    }
}
