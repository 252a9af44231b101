package app.onboarding.medication

import android.view.View
import com.lorriro.feature.settings.profile.details.medication.MedicationDiabetesFragment
import hba1c.Hba1cDialogFragment

/**
 * The diabetes screen's choices: 0 "takes medication" (the medication types become selectable),
 * 1 "no medication" (they are cleared), any other the HbA1c field, which opens its picker.
 */
class MedicationOptionClickListener(private val fragment: MedicationDiabetesFragment, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> fragment.setMedicationOptionsEnabled(true)
            1 -> fragment.setMedicationOptionsEnabled(false)
            else -> Hba1cDialogFragment().apply {
                valueListener = fragment::onDialogClick
            }.show(fragment.parentFragmentManager, "Hba1cDialog")
        }
    }
}
